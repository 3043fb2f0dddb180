package app.oss

import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import server.ServerConfig
import java.io.File
import java.net.URLEncoder

/**
 * The store of feedback attachments. Its cloud store can't be had here, so a file is put to the
 * "oss/" path of the feedback host (ServerConfig.getWebUrl(); the local server of stubs/server
 * keeps it), which answers with the file's address in the usual envelope.
 */
object AliOSSUtil {

    private val client by lazy { OkHttpClient() }

    /**
     * Uploads the file at path under complain/<sn>/ and returns its address, or null when the
     * file is missing or the upload fails. Blocks; call it off the main thread.
     */
    fun uploadFile(sn: String, path: String): String? {
        val file = File(path)
        if (!file.isFile) return null
        val key = listOf("complain", sn, "${System.currentTimeMillis()}_${file.name}")
            .joinToString("/") { URLEncoder.encode(it, "UTF-8").replace("+", "%20") }
        val request = Request.Builder()
            .url(ServerConfig.getWebUrl() + "oss/" + key)
            .put(file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            .build()
        return try {
            client.newCall(request).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body == null) return null
                val json = JsonParser.parseString(body).asJsonObject
                if (json.get("success")?.asBoolean == true) json.get("data")?.asString else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
