package transport;

import com.welrorel.osal.process.CancelableThread;
import com.welrorel.vcilink.vcimanager.ProgressTracker;
import com.welrorel.vcilink.vcimanager.VciApp;
import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VciLogger;

/**
 * Installs VCI firmware off the main thread: a network VCI takes the bin as a file transfer, any
 * other VCI through the FirmwareUpdater. Progress goes to VciApp as message 1005 and the result as
 * message 1006 (0 success, -2 cancelled, otherwise the installer's code). After a successful
 * install the VCI is identified again, so its new version is read.
 */
public class VciFwInstaller extends CancelableThread {
    private final VciInfo vciInfo;
    private final String newVersion;
    private final String binFile;
    private final boolean isAsset;
    /**
     * True when no bin file is given, as VciFwInfo.isBinFileEmpty reports it.
     */
    private final boolean restore;
    private final LinkWaitState waitState = new LinkWaitState();

    public VciFwInstaller(VciInfo vciInfo, String newVersion, String binFile, boolean isAsset) {
        this.vciInfo = vciInfo;
        this.newVersion = newVersion;
        this.binFile = binFile;
        this.isAsset = isAsset;
        this.restore = binFile == null || binFile.isEmpty();
    }

    public VciInfo getVciInfo() {
        return vciInfo;
    }

    /**
     * True when the installer is waiting for this link mode to come back; the wait then ends, and
     * VciApp leaves the link to the installer instead of identifying the VCI.
     */
    public boolean accepts(int linkMode) {
        if (!waitState.isPending()) {
            return false;
        }
        waitState.clearIfEquals(linkMode);
        return !waitState.isPending();
    }

    /**
     * False while the installer still expects the USB device to re-attach after a reset.
     */
    public boolean usbLinkAccept() {
        return waitState.tickWaitCount();
    }

    @Override
    public void run() {
        ProgressTracker tracker = new ProgressTracker() {
            @Override
            public void onProgress(long completed, long total) {
                VciApp.getInstance().handleMainMsg(1005,
                        new PluginUpgradeMessage(vciInfo, newVersion, restore, completed, total));
            }
        };
        int result;
        if (vciInfo.isNetVci()) {
            result = new FileSendTask(vciInfo, binFile, isAsset, tracker).transferFile() ? 0 : -1;
        } else {
            result = new FirmwareUpdater(vciInfo, binFile, isAsset, tracker).doUpdate();
        }
        if (isCanceled()) {
            result = -2;
        }
        VciLogger.logDebug("VciFwInstaller", "install " + vciInfo + " result = " + result);
        if (result == 0) {
            // Runs on this thread, the only one VciApp takes a connect request from meanwhile.
            VciApp.getInstance().requestConnect();
        }
        VciApp.getInstance().handleMainMsg(1006, result, new PluginUpgradeMessage(vciInfo, newVersion, restore));
    }
}
