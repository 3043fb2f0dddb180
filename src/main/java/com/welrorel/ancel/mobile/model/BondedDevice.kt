/*
 * Stores a device bound to a user as an ObjectBox entity that can also be parcelled, and derives
 * display text from it, with bindType choosing the shown name and connectStatus choosing the
 * status label.
 */
package com.welrorel.ancel.mobile.model

import android.content.Context
import android.os.Parcelable
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.parcelize.Parcelize
import app.res2.Strings

/** 已经绑定的设备信息
 *
 * */
@Parcelize
@Entity
data class BondedDevice(@Id var id: Long = 0,

                        /**
                         * 用户id
                         */
                        val userId: Long = 0,
                        var bleName: String? = null,
                        var bleAddress: String? = null,

                        var wifiName: String? = null,

                        var serialNumber: String = "",

                        var bindType: Int = 0,

                        var lastConnectionTime: String = "",
                        /**
                         * 连接状态
                         */
                        var connectStatus: Int = 0

) : Parcelable {
    fun formatSerialNumber(ctx: Context) = ctx.getString(Strings.serialNumberFormat, serialNumber)

    /**
     * A bindType of 1 gives bleName, 2 gives wifiName, and anything else an empty string; orEmpty
     * turns a null name into an empty one too.
     */
    val deviceName
        get() = when (bindType) {
            1 -> bleName
            2 -> wifiName
            else -> ""
        }.orEmpty()


    /**
     * Only codes 1 and 2 get their own labels, while 0 and every other value share the fallback.
     */
    fun getConnectStatusStr(ctx: Context): String {
        return when (connectStatus) {
            1 -> ctx.getString(Strings.connectStatusOneLabel)
            2 -> ctx.getString(Strings.connectStatusTwoLabel)
            else -> ctx.getString(Strings.connectStatusOtherLabel)
        }
    }
}
