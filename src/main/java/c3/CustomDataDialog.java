package c3;

import version.VersionParser;

/**
 * Version parsing for a VersionFloatSource; same rule as VersionParser.
 */
public final class CustomDataDialog {
    private CustomDataDialog() {
    }

    public static float getVersionFloat(VersionFloatSource source, String version) {
        return VersionParser.parseFloat(source, version);
    }
}
