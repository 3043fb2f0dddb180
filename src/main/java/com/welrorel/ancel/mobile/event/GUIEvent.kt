/*
 * GUI event with a type and optional value; type is limited by lint to the IM readiness attached
 * or detached constants, a check kept only in source.
 */
package com.welrorel.ancel.mobile.event

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

class GUIEvent(val type:String,val value:Any?=null){
    @Retention(SOURCE)
    @StringDef(EventType.IM_READINESS_ATTACHED,EventType.IM_READINESS_DETACHED)
    annotation class EventType{
        companion object{
            const val IM_READINESS_ATTACHED = "im_readiness_attached"
            const val IM_READINESS_DETACHED = "im_readiness_detached"
        }
    }

}
