/*
 * Wraps a Retrofit call so that each completed outcome reaches the caller through onResponse as a
 * successful Response. HTTP errors and transport failures arrive as Result.Exception bodies, so
 * callers never get onFailure. Only enqueue is supported, and execute throws. The other methods
 * forward to the wrapped call, and clone wraps a clone of it.
 */
package http.resultcall

import com.welrorel.baselib.http.model.Result

import java.lang.reflect.ParameterizedType

import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class ResultCall(
    private val delegate: Call<Any>,
    private val wrapperType: ParameterizedType
) : Call<Any> {

    override fun execute(): Response<Any> {
        throw UnsupportedOperationException(ResultCall::class.java.name + " doesn't support execute")
    }

    /**
     * The caller's callback is given this wrapper, not the delegate, as its call.
     */
    override fun enqueue(callback: Callback<Any>) {
        delegate.enqueue(ResultCallback(callback, this))
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun clone(): Call<Any> {
        return ResultCall(delegate.clone(), wrapperType)
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    private class ResultCallback(
        private val callback: Callback<Any>,
        private val resultCall: ResultCall
    ) : Callback<Any> {

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            // The body is passed on unchanged and may be null when the response had no content.
            if (response.isSuccessful) {
                val body = response.body()
                // 调用成功分支
                callback.onResponse(resultCall, Response.success(body))
            } else {
                // 调用错误分支
                val httpException = HttpException(response)
                // A non-2xx status becomes a Result.Exception that wraps HttpException(response),
                // delivered as a success.
                callback.onResponse(
                    resultCall,
                    Response.success(
                        Result.Exception(httpException)
                    )
                )
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            // A cancelled call ends silently, so the caller's callback gets neither onResponse nor
            // onFailure.
            if (call.isCanceled) return
            // 调用失败分支
            t.printStackTrace()
            callback.onResponse(resultCall, Response.success(Result.Exception(t)))
        }
    }
}
