package app.language

import android.content.Context
import app.util.PrefsUtils
import com.welrorel.baselib.util.lang.Lang

object LanguageManager {
    private val languages: MutableList<Lang> = mutableListOf()

    fun wrapContext(newBase: Context): Context {
        // With no stored language the app uses "en"; the resolver maps any unrecognised code to
        // English. It is read from the store the language screen writes it to (PrefsUtils).
        val spLan = PrefsUtils.getString("current_language")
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
