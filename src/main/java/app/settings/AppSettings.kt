/*
 * Holds the app's unit, language and enabled settings in memory as a singleton. load() fills
 * language and dataUnit from PrefsUtils and speedUnit from MMKVUtil; the setters change only the
 * in-memory values and nothing here writes them back, and enabled is never loaded.
 */
package app.settings

import app.util.PrefsUtils
import mmkv.MMKVUtil

object AppSettings {
    /**
     * The JvmName renames keep the property accessors from clashing on the JVM with the explicit
     * getDataUnit, getSpeedUnit/setSpeedUnit and getLanguage functions.
     */
    @get:JvmName("dataUnitValue")
    var dataUnit: Int = 0
        private set
    private var enabled: Boolean = true
    @get:JvmName("speedUnitValue")
    @set:JvmName("speedUnitValue")
    var speedUnit: Int = 1
    @get:JvmName("languageValue")
    var language: String = "en"
        private set

    val instance: AppSettings
        get() = this

    fun dataUnit(): Int = dataUnit

    fun getDataUnit(): Int = dataUnit

    fun isEnabled(): Boolean = enabled

    fun getSpeedUnit(): Int = speedUnit

    fun getLanguage(): String = language

    fun load() {
        // The !! throws if PrefsUtils hands back null despite the default.
        language = PrefsUtils.getString("current_language", "en")!!
        dataUnit = PrefsUtils.getInt("data_unit", 0)
        speedUnit = MMKVUtil.getInt("speed_limit_unit", 1)
    }

    fun setDataUnit(unit: Int) {
        dataUnit = unit
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun setSpeedUnit(unit: Int) {
        speedUnit = unit
    }

    fun setLanguage(lang: String) {
        language = lang
    }
}
