/*
 * Holds one release entry and turns its version and update time into display strings through
 * string resources and DateUtil; being Parcelable lets it be passed between Android components.
 */
package com.welrorel.ancel.mobile.model

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.util.DateUtil
import app.res2.Strings
import java.util.Locale

@Parcelize
data class AppVersionLog(
        val version: String,
        val updateTime: String,
        val log: String?
) : Parcelable {
    fun formatReleaseStr(ctx: Context): String {
        return ctx.getString(Strings.releaseVersionFormat, version.lowercase(Locale.ROOT))
    }

    fun formatUpdateTime(ctx: Context): String {
        return try {
            val millis = DateUtil.parseToMillis(updateTime, "yyyy-MM-dd HH:mm:ss")
            DateUtil.formatRelativeTime(ctx, millis)
        } catch (e: Exception) {
            e.printStackTrace()
            updateTime
        }
    }

}
