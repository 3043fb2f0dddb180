/*
 * Selects ResultCallAdapter for service methods whose return type is Call<Result<...>>. Any other
 * return type gives null, so Retrofit tries its next factory, while a bare, unparameterized Call
 * raises an error. For Call<Result<User>>, the adapter gets Result<User> as the body type. For
 * Call<User>, this factory returns null.
 */
package http.resultcall

import com.welrorel.baselib.http.model.Result

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        val classThis = Call::class.java
        val classParent = getRawType(returnType)
        if (classThis != classParent) {
            return null
        }
        if (returnType !is ParameterizedType) {
            error("""
                    return type must be parameterized as Call<Result<Foo>> or Call<Result<out Foo>>
                    """.trimIndent())
        }
        // 获取第一个泛型类型
        val responseType = getParameterUpperBound(0, returnType)
        if (Result::class.java != getRawType(responseType)) {
            return null
        }
        return ResultCallAdapter(responseType)
    }
}
