package com.welrorel.ancel.mobile.model

import io.objectbox.annotation.Entity

/**
 * 用户模型
 */
@Entity
data class User(
    var id: Long = 0L,
    val userid: Long,
    var username:String,
    var email:String,
)
