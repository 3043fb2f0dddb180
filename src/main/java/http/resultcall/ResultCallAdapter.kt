/*
 * Reports successType as the body type Retrofit parses and wraps each call in a ResultCall. adapt
 * requires successType to be a ParameterizedType.
 */
package http.resultcall

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

/**
 * 适配器实现
 */
class ResultCallAdapter(
    private val successType: Type
) : CallAdapter<Any, Call<Any>> {

    override fun responseType(): Type {
        return this.successType
    }

    override fun adapt(call: Call<Any>): Call<Any> {
        return ResultCall(call, successType as ParameterizedType)
    }
}
