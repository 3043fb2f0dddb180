/*
 * Supported UI languages, each with a code and its native name; findLangName returns the name for
 * a code, or an empty string if nothing matches.
 */
package com.welrorel.baselib.util.lang

enum class Lang(val abbr: String, val langName: String) {
    CN("cn", "简体中文"),
    TW("tw", "繁體中文（台灣）"),
    HK("hk", "繁體中文（香港）"),
    EN("en", "English"),
    FR("fr", "Français"),
    DE("de", "Deutsch"),
    IT("it", "Italiano"),
    JA("ja","日本語"),
    AR("ar", "عربي"),
    ES("es", "Español");

    companion object {
        fun findLangName(abbr: String): String {
            for (item in values()) {
                if (item.abbr == abbr) {
                    return item.langName
                }
            }
            return ""
        }
    }
}
