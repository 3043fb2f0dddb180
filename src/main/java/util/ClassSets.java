package util;

import java.io.Closeable;

/**
 * Helpers of the firmware and plugin installers.
 */
public final class ClassSets {

    private ClassSets() {
    }

    public static void sleep(long ms) {
        TimeUtil.sleep(ms);
    }

    public static void closeQuietly(Closeable closeable) {
        TimeUtil.closeQuietly(closeable);
    }

    /**
     * Reads a version such as "V1.02" or "v01.02" as a number (1.02). The leading letters are
     * skipped, and so is anything after the digits and the first dot; a string without digits
     * gives -1.
     */
    public static float parseVersion(String version) {
        if (version == null) {
            return -1f;
        }
        StringBuilder number = new StringBuilder();
        boolean dot = false;
        for (char c : version.trim().toCharArray()) {
            if (Character.isDigit(c)) {
                number.append(c);
            } else if (c == '.' && !dot && number.length() > 0) {
                number.append(c);
                dot = true;
            } else if (number.length() > 0) {
                break;
            }
        }
        if (number.length() == 0) {
            return -1f;
        }
        try {
            return Float.parseFloat(number.toString());
        } catch (NumberFormatException e) {
            return -1f;
        }
    }
}
