/*
 * A Parcelable that pairs a condition name with its Int qualified flag.
 */
package com.welrorel.ancel.mobile.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConditionInfo(
        var name: String,//	名称
        var qualified: Int//	是否达标

) : Parcelable
