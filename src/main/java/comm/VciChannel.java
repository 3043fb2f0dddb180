package comm;

import com.jaltanex.adiagservice.data.DiagParam;

import ui.bridge.UiCallback;

/**
 * The host that the diagnosis engine talks to: its screens (UiCallback), the session's parameters
 * and the VCI, whose calls go through com.jaltanex.diaginfoloader.VciCallback to the registered
 * VciDevice.
 */
public interface VciChannel extends UiCallback {
    DiagParam getDiagParam();

    int getErrorCode();

    boolean isConnected();
}
