/*
 * Maps a stored language code to a Locale. Codes matching none of the three Lang entries fall back
 * to English.
 */
package app.language

import com.welrorel.baselib.util.lang.Lang
import java.util.Locale

object LocaleResolver {
    fun toLocale(lang: String): Locale {
        return when (lang) {
            Lang.CN.abbr -> Locale.SIMPLIFIED_CHINESE
            Lang.EN.abbr -> Locale.ENGLISH
            Lang.ES.abbr -> Locale(lang)
            else -> Locale.ENGLISH
        }
    }

}
