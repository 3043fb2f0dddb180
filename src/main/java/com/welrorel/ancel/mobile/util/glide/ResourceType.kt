/*
 * Defines six named resource kinds, NONE among them, with no behaviour.
 */
package com.welrorel.ancel.mobile.util.glide

enum class ResourceType {
    URL,
    URI,
    FILE,
    DRAWABLE,
    BITMAP,
    NONE;
}
