package com.welrorel.baselib.app

import android.app.Application
import android.content.Context
import app.config.AppConfig

/**
 * The application base of the library: keeps the running instance for code that has no context,
 * and hands out the channel's configuration and the server address that the app declares.
 */
abstract class BaseApplication : Application() {

    /** The channel this build runs as, or null when the manifest names none that is known. */
    abstract fun channel(): AppConfig?

    /** The server's base URL. */
    abstract fun baseUrl(): String

    fun config(): AppConfig? = channel()

    fun getConfig(): AppConfig? = channel()

    fun getAppConfig(): AppConfig? = channel()

    @get:JvmName("appConfigValue")
    val appConfig: AppConfig?
        get() = channel()

    /** Called by the screens when a request ends in an error; the app may override it. */
    open fun onRequestError() {
    }

    open fun onRequestFailed() {
        onRequestError()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        app = this
    }

    companion object {
        private lateinit var app: BaseApplication

        @JvmStatic
        fun getInstance(): BaseApplication = app

        @JvmStatic
        fun instance(): BaseApplication = app

        @JvmStatic
        fun get(): BaseApplication = app

        @JvmStatic
        fun getContext(): Context = app

        @get:JvmName("instanceValue")
        val instance: BaseApplication
            get() = app

        @get:JvmName("contextValue")
        val context: Context
            get() = app
    }
}
