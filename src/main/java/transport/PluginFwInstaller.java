package transport;

import com.welrorel.osal.process.CancelableThread;
import com.welrorel.vcilink.vcimanager.VciApp;
import com.welrorel.vcilink.vcimanager.PluginInfo;
import com.welrorel.vcilink.vcimanager.ProgressListener;
import com.welrorel.vcilink.vcimanager.Transport;
import com.welrorel.vcilink.vcimanager.VciLogger;
import com.welrorel.vcilink.vcimanager.PduOperation;
import util.ClassSets;

/**
 * Run a plugin firmware installation task off the main thread and notify listeners
 * about the result.
 */
public class PluginFwInstaller extends CancelableThread implements ProgressListener {
    /**
     * The link is captured at construction, and checkResult queries this same link after the
     * install.
     */
    private final Transport installer;
    private final PluginInfo pluginInfo;
    private final String binFile;
    private final String newVersion;
    private final boolean isAsset;
    private final boolean binFileEmpty;

    public PluginFwInstaller(PluginInfo pluginInfo, String binFile, String newVersion, boolean isAsset) {
        this.installer = VciApp.getInstance().getCurrentLink();
        this.pluginInfo = pluginInfo;
        this.newVersion = newVersion;
        this.binFile = binFile;
        this.isAsset = isAsset;
        this.binFileEmpty = binFile == null || binFile.isEmpty();
    }

    private boolean checkResult() {
        PluginInfo pluginInfoNew = PduOperation.getPluginInfo(installer);
        VciLogger.logDebug("PluginFwInstaller", "checkResult PluginInfo after upgrade = " + pluginInfoNew);
        if (pluginInfoNew != pluginInfo) {
            // Plugin disappeared or changed; treat it as a failure.
            return false;
        }
        if (!binFileEmpty && newVersion != null && !newVersion.isEmpty()) {
            // Firmware expected: ensure the reported version matches the target.
            return ClassSets.parseVersion(newVersion)
                    == ClassSets.parseVersion(pluginInfoNew.getVersion());
        }
        // No firmware version to validate, so report success.
        return true;
    }

    /**
     * Message 1009 carries the final code: 0 success, -2 cancelled, -1 failed verification,
     * otherwise the installer's own code.
     */
    private void notifyResult(int result) {
        VciApp.getInstance().handleMainMsg(1009, result,
                new PluginUpgradeMessage(pluginInfo, newVersion, binFileEmpty));
    }

    @Override
    public void onProgress(long position, long length) {
        // Message 1008 carries each progress update with its position and total length.
        VciApp.getInstance().handleMainMsg(1008,
                new PluginUpgradeMessage(pluginInfo, newVersion, binFileEmpty, position, length));
    }

    @Override
    public void run() {
        FirmwareInstaller fwInstaller = new FirmwareInstaller(pluginInfo, binFile, isAsset, this);
        int result = fwInstaller.install();
        // Cancellation overrides any installer result, even success.
        if (isCanceled()) {
            result = -2;
        } else if (result == 0) {
            // Verify that the installed plugin reports the expected version.
            result = checkResult() ? 0 : -1;
        }
        // Notify listeners on the main thread via LinkManager.
        notifyResult(result);
    }
}
