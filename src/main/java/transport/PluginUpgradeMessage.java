/*
 * Carries one install update of either a VCI or a plugin: each public constructor leaves the other
 * of the two null, and every field is final, so a message can pass between threads unchanged.
 * VciFwInstaller builds the five-argument form for each progress step (message 1005) and the
 * three-argument form for the result (message 1006).
 */
package transport;

import com.welrorel.vcilink.vcimanager.PluginInfo;
import com.welrorel.vcilink.vcimanager.VciInfo;

/**
 * What an installer thread posts to VciApp's main thread: the VCI or plugin being installed, the
 * target version, whether it is a restore (no bin file given) and the progress so far.
 */
public class PluginUpgradeMessage {
    private final VciInfo vciInfo;
    private final PluginInfo pluginInfo;
    private final String targetVer;
    private final boolean restore;
    private final long current;
    private final long total;

    /**
     * Every public constructor ends here; whether getVciInfo or getPluginInfo returns null tells
     * which kind of install the message is about.
     */
    private PluginUpgradeMessage(VciInfo vciInfo, PluginInfo pluginInfo, String targetVer, boolean restore,
                                 long current, long total) {
        this.vciInfo = vciInfo;
        this.pluginInfo = pluginInfo;
        this.targetVer = targetVer;
        this.restore = restore;
        this.current = current;
        this.total = total;
    }

    /**
     * Current and total are left 0, so a ratio current/total would divide by zero.
     */
    public PluginUpgradeMessage(PluginInfo pluginInfo, String targetVer, boolean restore) {
        this(null, pluginInfo, targetVer, restore, 0, 0);
    }

    public PluginUpgradeMessage(PluginInfo pluginInfo, String targetVer, boolean restore, long current, long total) {
        this(null, pluginInfo, targetVer, restore, current, total);
    }

    public PluginUpgradeMessage(VciInfo vciInfo, String targetVer, boolean restore) {
        this(vciInfo, null, targetVer, restore, 0, 0);
    }

    public PluginUpgradeMessage(VciInfo vciInfo, String targetVer, boolean restore, long current, long total) {
        this(vciInfo, null, targetVer, restore, current, total);
    }

    public VciInfo getVciInfo() {
        return vciInfo;
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    public String getTargetVer() {
        return targetVer;
    }

    public boolean isRestore() {
        return restore;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }
}
