package com.welrorel.vcilink.vcimanager;

/**
 * An enum of plugin kinds, each matching a mode byte and reporting its upgrade channel ids. Its
 * only constant, CanFd, matches mode 12 and has child channel 0x18 (24) under parent channel 43.
 * version is mutable on the enum constant itself, so a change is seen process-wide.
 */
public enum PluginInfo {
    CanFd {
        @Override
        public int upgradeChildChannel() {return 0x18;}

        @Override
        public boolean matchMode(byte mode) {
            return mode == 12;
        }
    },
    ;
    private String version = "V1.0";

    public abstract boolean matchMode(byte b);

    public int upgradeChannel() {
        return 43;
    }

    public abstract int upgradeChildChannel();

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Scans the constants in declaration order and returns the first match. A mode with no match,
     * such as 5, gives null.
     */
    public static PluginInfo matchByMode(byte mode) {
        PluginInfo[] values = values();
        for (PluginInfo info : values) {
            if (info.matchMode(mode)) {
                return info;
            }
        }
        return null;
    }
}
