/*
 * Device event sent with a type and optional value; lint limits type to AUTO_UPGRADE at compile
 * time.
 */
package com.welrorel.ancel.mobile.event

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

class DeviceEvent(val type:String,val value:Any?=null){
    @Retention(SOURCE)
    @StringDef(EventType.AUTO_UPGRADE)
    annotation class EventType{
        companion object{
            const val AUTO_UPGRADE="auto_upgrade"
        }
    }
}
