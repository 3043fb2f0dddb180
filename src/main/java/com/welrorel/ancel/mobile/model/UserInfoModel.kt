/*
 * Carries a user's name and email as two read-only strings.
 */
package com.welrorel.ancel.mobile.model

data class UserInfoModel(
    val userName: String,
    val email: String,

    )
