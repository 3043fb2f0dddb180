/*
 * Builds Retrofit converters around one Gson instance: responses go to GsonResponseBodyConverter
 * with an adapter for the type inside Result, and request bodies go to GsonRequestBodyConverter
 * with an adapter for the whole parameter type.
 */
package convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class GsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Every response type must be generic; a plain class such as String throws here instead of
        // returning null for another factory.
        if (type !is ParameterizedType) {
            throw IllegalStateException("type must be parameterized as Call<Result<Foo>> or Call<Result<out Foo>>")
        }
        // For Result<LoginModel> the first type argument is LoginModel, so the adapter reads only
        // the data field while the converter parses the envelope.
        val keyType = getParameterUpperBound(0, type)
        val adapter = gson.getAdapter(TypeToken.get(keyType))
        return GsonResponseBodyConverter(gson, adapter)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return GsonRequestBodyConverter(gson, adapter)
    }

    companion object {
        fun create(): GsonConverterFactory = newFactory(Gson())

        private fun newFactory(gson: Gson?): GsonConverterFactory {
            if (gson == null) {
                throw NullPointerException("gson == null")
            }
            return GsonConverterFactory(gson)
        }
    }
}
