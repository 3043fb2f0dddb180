/*
 * Attachment for feedback, with a path, a URI flag and a type code.
 */
package com.welrorel.ancel.mobile.model

data class FeedbackAttach(
    val path: String,
    val fromUri:Boolean,
    val attachType: Int
)
