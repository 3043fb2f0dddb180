package app.net

import app.util.PrefsUtils
import convert.GsonConverterFactory
import http.resultcall.ResultCallAdapterFactory
import http.urlrewrite.UrlRewritingCallFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import server.ServerConfig

/**
 * The app's Retrofit client at ServerConfig.getBaseUrl(). Answers are read by GsonConverterFactory
 * into Result, calls are adapted by ResultCallAdapterFactory, and requests tagged with url_name go
 * to the web host through UrlRewritingCallFactory. Each request carries the login token saved as
 * "access_token" in its "token" header, unless it is tagged token_tag:noToken.
 */
class ApiClient private constructor() {

    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(Interceptor { chain ->
            val request = chain.request()
            val builder = request.newBuilder().removeHeader(TOKEN_TAG)
            if (request.header(TOKEN_TAG) != NO_TOKEN) {
                val token = PrefsUtils.getString("access_token")
                if (!token.isNullOrEmpty()) {
                    builder.header(TOKEN_HEADER, token)
                }
            }
            chain.proceed(builder.build())
        })
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(ServerConfig.getBaseUrl())
        .callFactory(UrlRewritingCallFactory(okHttpClient))
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        const val TOKEN_HEADER = "token"
        private const val TOKEN_TAG = "token_tag"
        private const val NO_TOKEN = "noToken"

        val instance: ApiClient by lazy { ApiClient() }
    }
}
