package version;

import java.util.regex.Pattern;

/**
 * Parses a version name such as "V10.25" (case-insensitive "v", then a number) into 10.25. Null
 * or any other form gives 1.0.
 */
public final class VersionParser {
    private static final Pattern VERSION = Pattern.compile("^v[0-9]+(\\.[0-9]+)?$");

    private VersionParser() {
    }

    public static float parseFloat(VersionProvider provider, String ver) {
        if (ver != null && VERSION.matcher(ver.toLowerCase()).matches()) {
            return Float.parseFloat(ver.substring(1));
        }
        return 1.f;
    }
}
