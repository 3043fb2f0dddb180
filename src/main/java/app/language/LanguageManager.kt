package app.language

import android.content.Context
import com.welrorel.baselib.util.lang.Lang

object LanguageManager {
    private val languages: MutableList<Lang> = mutableListOf()

    fun wrapContext(newBase: Context): Context {
        // With no stored language the app uses "en"; the resolver maps any unrecognised code to
        // English.
        val spLan = androidx.preference.PreferenceManager.getDefaultSharedPreferences(newBase).getString("current_language", null, )
        val locale = LocaleResolver.toLocale(spLan ?: "en")
        return LocaleContextWrapper.wrap(newBase, locale)
    }

    /**
     * This returns the live backing list, so a later setLanguages call changes what callers
     * already hold.
     */
    fun getLanguages(): List<Lang> {
        return languages
    }

    fun setLanguages(vararg lang: Lang) {
        languages.clear()
        languages.addAll(lang)
    }
}
