package lang;

/**
 * The languages the diagnosis data comes in; a dictionary or license file carries the language as
 * its extension (dict.en, license.en).
 */
public final class LangConstants {
    public static final String[] defaultLangs = {"cn", "tw", "hk", "en", "fr", "de", "it", "ja", "ar", "es"};

    private LangConstants() {
    }

    public static boolean isSupportedLang(String lang) {
        for (String l : defaultLangs) {
            if (l.equals(lang)) {
                return true;
            }
        }
        return false;
    }
}
