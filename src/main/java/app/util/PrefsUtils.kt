/*
 * Reads and writes typed values in the default shared preferences, which are fetched once from the
 * application context on first use, so that context must exist before any call.
 */
package app.util

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.welrorel.baselib.app.BaseApplication

object PrefsUtils {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext())

    fun getBoolean(key: String, defValue: Boolean = false) = prefs.getBoolean(key, defValue)

    /**
     * Returns defValue if no value is stored under key.
     */
    fun getInt(key: String, defValue: Int) = prefs.getInt(key, defValue)

    fun getString(key: String, defValue: String? = null): String? = prefs.getString(key, defValue)


    /**
     * apply() updates the in-memory values at once and writes to disk in the background without
     * reporting failure.
     */
    fun putBoolean2(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun putInt2(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun putString2(key: String, value: String?) = prefs.edit().putString(key, value).apply()


}
