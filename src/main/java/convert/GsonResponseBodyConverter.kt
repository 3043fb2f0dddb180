/*
 * Parses the server's JSON envelope in one streaming pass, reading success, msg, code, data and
 * token and skipping any other key. The data value is decoded with the adapter for the inner type,
 * and the envelope becomes Result.Success or Result.BizError. A non-blank token in a successful
 * response is stored as access_token.
 */
package convert

import app.util.ParseUtils
import app.util.PrefsUtils
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.welrorel.baselib.http.model.Result
import okhttp3.ResponseBody
import retrofit2.Converter

class GsonResponseBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, Result<T>?> {

    override fun convert(value: ResponseBody): Result<T>? {
        // Lenient mode accepts loosely formed JSON such as unquoted names.
        val reader = gson.newJsonReader(value.charStream()).apply {
            isLenient = true
        }
        // use closes the response body after parsing, also when parsing throws.
        value.use {
            reader.beginObject()
            var code: Int = 0
            var msg: String? = null
            var data: T? = null
            var token: String? = null
            var hasSuccessField = false
            var successFlag = false

            while (reader.hasNext()) {
                val name = reader.nextName()
                val tkType = reader.peek()
                when (name) {
                    "success" -> {
                        when (tkType) {
                            JsonToken.BOOLEAN -> successFlag = reader.nextBoolean()
                            JsonToken.STRING -> successFlag = reader.nextString().equals("true", ignoreCase = true)
                            else -> reader.skipValue().also { successFlag = false }
                        }
                        hasSuccessField = true
                    }
                    "msg" -> {
                        when (tkType) {
                            JsonToken.STRING -> msg = reader.nextString()
                            else -> reader.skipValue().also { msg = null }
                        }
                    }
                    "code" -> {
                        // Any type other than string or number, such as a nested object, sets code
                        // to -1.
                        when (tkType) {
                            JsonToken.STRING -> code = ParseUtils.parseInt(reader.nextString())
                            JsonToken.NUMBER -> code = reader.nextInt()
                            else -> reader.skipValue().also { code = -1 }
                        }
                    }
                    "data" -> {
                        // Keys are handled in arrival order, so data is decoded only if the
                        // success and code seen so far allow it: with
                        // {"success":true,"code":0,"data":{...}} it is read, if "code":5 came
                        // first it is skipped, and a code placed after data is not yet known.
                        if (tkType == JsonToken.NULL) {
                            reader.nextNull()
                            data = null
                        } else if ((!hasSuccessField || successFlag) && code == 0) {
                            data = adapter.read(reader)
                        } else {
                            reader.skipValue().also { data = null }
                        }
                    }
                    "token" -> {
                        if (tkType == JsonToken.STRING) {
                            token = reader.nextString()
                        } else {
                            reader.skipValue()
                            token = null
                        }
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()

            // Success needs an explicit true success field; a body with code 0 and no success key
            // still ends as BizError carrying code and msg.
            if (successFlag) {
                if (!token.isNullOrBlank()) {
                    PrefsUtils.putString2("access_token", token)
                }
                return Result.Success(data, msg)
            }

            return Result.BizError(code, msg)
        }
    }
}
