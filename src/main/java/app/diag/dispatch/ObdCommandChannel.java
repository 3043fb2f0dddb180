package app.diag.dispatch;

import com.jaltanex.adiagservice.data.CmdData;

/**
 * Raw command exchange with the VCI outside a diagnosis session (for example reading the OBD pin
 * voltages before a package loads). ObdHexUtils holds the usual command forms.
 */
public interface ObdCommandChannel {

    /**
     * Reads one answer into buf from offset, waiting at most timeout ms; returns its length.
     */
    int readService(byte[] buf, int offset, int timeout);

    int writeService(byte[] buf);

    int getLastError();

    int cleanInput();

    CmdData queryCommand(int timeout, int maxLen);

    CmdData sendCommand(byte[] data, int len, int maxLen);

    void sendData(byte[] data);
}
