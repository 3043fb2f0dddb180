package com.welrorel.ancel.mobile.model

/**
 * oss文件
 */
data class OSSFile(var complainFileType: Int, var fileName: String)
