package app.vci.device;

/**
 * Tells the BLE profile of a device from its lower-case name: "fvag" names use the direct fvag
 * profile, unless they also name "fcar", which selects the fvag_fcar profile.
 */
final class StreamSelectDialog {

    private StreamSelectDialog() {
    }

    static boolean isFvagName(String lowerName) {
        return lowerName.contains("fvag") && !lowerName.contains("fcar");
    }

    static boolean isFvagFcarName(String lowerName) {
        return lowerName.contains("fvag") && lowerName.contains("fcar");
    }
}
