/*
 * Maps a throwable to a localised message in one of five groups: no cause, network, timeout, parse
 * or other. Types are checked in order, so a subclass gets the message of the first listed type it
 * extends.
 */
package app.errormsg

import android.content.Context

import com.google.gson.JsonSyntaxException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import resources.ErrorStrings

import retrofit2.HttpException

class ErrorMessages {

    companion object ErrorMessageResolver {

        fun getErrorMessage(ctx: Context, e: Throwable?): String {
            // Example: an HttpException with any status gives the network message, any
            // IllegalStateException gives the parse message, and an unlisted IOException falls
            // through to errorOther.
            return when (e) {
                null -> ctx.getString(ErrorStrings.errorNoCause)
                is HttpException -> ctx.getString(ErrorStrings.errorNetwork) // 网络错误
                is UnknownHostException -> ctx.getString(ErrorStrings.errorNetwork) // 网络错误
                is ConnectException -> ctx.getString(ErrorStrings.errorNetwork) // 网络错误
                is SocketTimeoutException -> ctx.getString(ErrorStrings.errorTimeout) // 连接超时
                is JsonSyntaxException -> ctx.getString(ErrorStrings.errorParse) // 解析数据错误
                is IllegalStateException -> ctx.getString(ErrorStrings.errorParse) // 解析数据错误
                is NumberFormatException -> ctx.getString(ErrorStrings.errorParse) // 解析数据错误
                else -> ctx.getString(ErrorStrings.errorOther) // 其他错误
            }
        }
    }
}
