/*
 * Stores one user's app settings as an ObjectBox entity: language, unit and notification choice.
 */
package com.welrorel.ancel.mobile.model

import io.objectbox.annotation.Entity

@Entity
data class Setting(
    var id: Long = 0L,
    val userId: Long = -1,
    var language:String = "en", // 语言
    var unit: Int = 0, // 单位
    var allowNotification: Boolean = true,// 是否允许通知


)
