/*
 * Stores one saved detection result as an ObjectBox entity, keeping its item, child and
 * idle-speed-limit data as JSON strings. The getters parse those strings with GsonUtils into typed
 * lists on each call. The record is also Parcelable: writeToParcel and Creator must handle the
 * fields in the same order.
 */
package com.welrorel.ancel.mobile.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.json.GsonUtils
import com.jaltanex.adiagservice.data.DpfInfo
import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo
import io.objectbox.annotation.Entity
import app.res2.Strings

@Entity
data class DetectRecord(
    var id: Long = 0L,
    var userid: Long = 0L,
    var carModel: String = "",
    var serialNumber: String = "",
    var itemInfo: String = "",
    var childInfo: String = "",
    var idleSpeedLimitInfo: String = "",
    var detectTime: String = ""
) : Parcelable {

    /**
     * Reads the fields in the exact order writeToParcel writes them. The `!!` throws if a null
     * string comes back.
     */
    class Creator : Parcelable.Creator<DetectRecord> {
        override fun createFromParcel(parcel: Parcel): DetectRecord {
            return DetectRecord(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DetectRecord?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetectRecord> = Creator()
    }

    /**
     * Inserts the raw detectTime string into the localized format resource.
     */
    fun formatDetectTime(ctx: Context): String = ctx.getString(Strings.detectTimeFormat, detectTime)
    /**
     * Parses childInfo as a JSON array, and orEmpty turns a null result into an empty list.
     */
    fun getChildList(): List<DpfInfo> {
        return GsonUtils.fromJsonList(childInfo, DpfInfo::class.java).orEmpty()
    }

    /**
     * The getter parses the JSON again on every access, and nothing is cached.
     */
    val idleSpeedLimitData: List<ReleaseSTLValueInfo>
        get() = GsonUtils.fromJsonList(idleSpeedLimitInfo, ReleaseSTLValueInfo::class.java).orEmpty()

    fun getItemList(): List<DPFStream> {
        return GsonUtils.fromJsonList(itemInfo, DPFStream::class.java).orEmpty()
    }

    /**
     * The write order must stay in step with createFromParcel, or the fields come back shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(userid)
        parcel.writeString(carModel)
        parcel.writeString(serialNumber)
        parcel.writeString(itemInfo)
        parcel.writeString(childInfo)
        parcel.writeString(idleSpeedLimitInfo)
        parcel.writeString(detectTime)
    }

    override fun describeContents(): Int {
        return 0
    }
}
