package diag;

import com.jaltanex.diaginfoloader.VciDevice;
import com.welrorel.vcilink.vcimanager.Transport;
import com.welrorel.vcilink.vcimanager.VciApp;
import com.welrorel.vcilink.vcimanager.VciInfo;

/**
 * The app's VciDevice, handed to DiagLoaderConfig by DeviceHelper.initDiagnostics: the diagnosis
 * engine reads and writes the VCI through the link that is connected now. With no link, reads and
 * writes return -1.
 */
public class DiagRequest implements VciDevice {

    private Transport link() {
        VciApp app = VciApp.getInstance();
        return app == null ? null : app.getCurrentLink();
    }

    @Override
    public int getVciStyle() {
        return VciInfo.getVciStyle();
    }

    /**
     * 0 while a link is connected, -1 otherwise.
     */
    @Override
    public int getState() {
        Transport link = link();
        return link != null && link.isConnected() ? 0 : -1;
    }

    @Override
    public int getErrorCode() {
        return getState();
    }

    @Override
    public boolean isConnected() {
        Transport link = link();
        return link != null && link.isConnected();
    }

    @Override
    public int cleanInput() {
        Transport link = link();
        if (link == null) {
            return -1;
        }
        link.cleanInput();
        return 0;
    }

    /**
     * Serial number, type and version of the VCI, or "" when none is known.
     */
    @Override
    public String getDeviceInfo() {
        VciApp app = VciApp.getInstance();
        VciInfo info = app == null ? null : app.getVciInfoOrLast();
        return info == null ? "" : info.getVciSN() + " " + info.getVciType() + " " + info.getVciVersion();
    }

    @Override
    public int readService(byte[] buffer, int offset, int timeout) {
        Transport link = link();
        return link == null ? -1 : link.read(buffer, offset, timeout);
    }

    @Override
    public int writeService(byte[] buffer) {
        Transport link = link();
        return link == null ? -1 : link.write2(buffer);
    }
}
