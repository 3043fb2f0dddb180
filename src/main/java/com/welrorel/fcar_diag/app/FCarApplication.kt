package com.welrorel.fcar_diag.app

import app.config.AppConfig
import app.util.CrashHandler
import com.welrorel.baselib.app.BaseApplication
import mmkv.MMKVUtil

/**
 * The app's base between the generated Hilt application and the library's BaseApplication: each
 * build says its channel, its server and the language it runs in. It opens the MMKV store that
 * the settings read and installs the crash handler, which writes an uncaught exception to the crash
 * log.
 */
abstract class FCarApplication : BaseApplication() {

    abstract override fun channel(): AppConfig?

    abstract override fun baseUrl(): String

    /** The language code the app runs in (Lang.EN, Lang.ES ...). */
    abstract fun appLanguage(): String

    override fun onCreate() {
        super.onCreate()
        MMKVUtil.initialize(this)
        CrashHandler.instance.init(this)
    }
}
