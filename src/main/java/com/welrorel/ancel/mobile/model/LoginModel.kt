package com.welrorel.ancel.mobile.model

/**
 * The data of a successful user/login answer.
 */
data class LoginModel(val userId: Long, val token: String, val username: String)
