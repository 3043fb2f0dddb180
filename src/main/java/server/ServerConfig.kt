package server

import com.welrorel.baselib.app.BaseApplication

/**
 * Where the app's servers are. The API is at the application's baseUrl() and the upgrade and
 * feedback calls go to the web host; the system properties "ancel.server.url" and "ancel.web.url"
 * point them elsewhere, such as at the local server of stubs/server for local runs and tests.
 * Both URLs end with a slash.
 */
object ServerConfig {

    const val BASE_URL_PROPERTY = "ancel.server.url"
    const val WEB_URL_PROPERTY = "ancel.web.url"

    @JvmStatic
    fun getBaseUrl(): String =
        System.getProperty(BASE_URL_PROPERTY) ?: BaseApplication.instance().baseUrl()

    @JvmStatic
    fun getWebUrl(): String = System.getProperty(WEB_URL_PROPERTY) ?: "https://webserver.example/"

    /** The host of the web pages (agreement, privacy, help) that AppChannel links to. */
    const val PAGES_URL = "https://docs.vendor.example/"

    /** A page link of AppChannel on the web host when "ancel.web.url" is set, else unchanged. */
    @JvmStatic
    fun pageUrl(url: String?): String? =
        System.getProperty(WEB_URL_PROPERTY)?.let { url?.replace(PAGES_URL, it) } ?: url
}
