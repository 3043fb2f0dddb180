package com.welrorel.baselib.http.model

/**
 * The outcome of a server request or of a local job. Loading while it runs; Success with the
 * data and msg of an answer whose success flag is true; BizError with the code and msg of an
 * answer that refuses; Exception when the request itself fails (an HTTP error or no network).
 */
sealed class Result<out T> {

    object Loading : Result<Nothing>()

    data class Success<out T>(val data: T?, val msg: String? = null) : Result<T>()

    data class BizError(val code: Int = -1, val msg: String? = null) : Result<Nothing>()

    data class Exception(val t: Throwable?) : Result<Nothing>()
}
