/*
 * OkHttp call factory that lets a request choose its server through a url_name header. The header
 * is removed before sending. For app_upgrade and feedback, each occurrence of the base URL in the
 * URL string is replaced by the web URL. Any other value leaves the URL unchanged.
 */
package http.urlrewrite

import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

import server.ServerConfig

class UrlRewritingCallFactory(private val delegate: Call.Factory) : Call.Factory {

    override fun newCall(request: Request): Call {
        // 判断header中是否出现了url_name
        val builder = request.newBuilder()
        val urlType = request.header("url_name")
        val newRequest = if (urlType == null) {
            builder.build()
        } else {
            builder.removeHeader("url_name")
            val url = if ("app_upgrade" == urlType) {
                request.url.toString().replace(ServerConfig.getBaseUrl(), ServerConfig.getWebUrl())
            } else if ("feedback" == urlType) {
                request.url.toString().replace(ServerConfig.getBaseUrl(), ServerConfig.getWebUrl())
            } else {
                request.url.toString()
            }
            // If the base URL does not occur, nothing changes. toHttpUrl throws
            // IllegalArgumentException for an invalid result.
            builder.url(url.toHttpUrl()).build()
        }
        return delegate.newCall(newRequest)
    }
}
