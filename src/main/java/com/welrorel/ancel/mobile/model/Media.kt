/*
 * Describes a picked media item by URI, name, byte size and MIME type.
 */
package com.welrorel.ancel.mobile.model

import android.net.Uri

data class Media(
    val uri: Uri,
    val name: String,
    val size: Long,
    val mimeType: String
)
