package com.welrorel.baselib.http.model

/**
 * The server's answer as it is sent: the fields of the JSON envelope that
 * convert.GsonResponseBodyConverter reads.
 */
data class Response<T>(
    val success: Boolean,
    val code: Int,
    val msg: String?,
    val data: T?,
    val token: String?,
)
