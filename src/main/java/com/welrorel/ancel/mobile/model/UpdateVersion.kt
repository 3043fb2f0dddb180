/*
 * Holds one app update record: publish flag, version fields, file size, date string and storage
 * path.
 */
package com.welrorel.ancel.mobile.model

data class UpdateVersion(
    val filesize: String,
    val isPublish: Int,
    val filever: String,
    val version: Int,
    val verDate: String,
    val ossPath: String,
)
