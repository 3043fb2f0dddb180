/*
 * Int codes for attachment kinds; the source-retained IntDef lets lint restrict annotated values
 * to TEXT, IMAGE, AUDIO or VIDEO.
 */
package com.welrorel.ancel.mobile.model

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(AttachType.TEXT, AttachType.IMAGE, AttachType.AUDIO, AttachType.VIDEO)
annotation class AttachType {


    companion object {

        const val UNKNOWN = -1

        const val TEXT = 0

        const val IMAGE = 1

        const val AUDIO = 2

        const val VIDEO = 3
    }

}
