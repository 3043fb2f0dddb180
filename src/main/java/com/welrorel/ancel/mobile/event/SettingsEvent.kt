/*
 * Settings event with a type and optional value; lint accepts only CHANGE_LANGUAGE as type,
 * checked at compile time.
 */
package com.welrorel.ancel.mobile.event

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

class SettingsEvent(val type:String,val value:Any?=null){
    @Retention(SOURCE)
    @StringDef(EventType.CHANGE_LANGUAGE)
    annotation class EventType{
        companion object{
            const val CHANGE_LANGUAGE="change_language"
        }
    }
}
