/*
 * Result of registration: the new user's id and an auth token.
 */
package com.welrorel.ancel.mobile.model

data class RegisterModel(val userId: Long, val token: String)
