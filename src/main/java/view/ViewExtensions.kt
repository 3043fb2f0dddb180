/*
 * Releases pooling-container listeners kept in view tags: disposeAll walks the view and all its
 * descendants, disposeAllChildren only direct children, and each runs its holder's callbacks,
 * creating an empty holder where none exists.
 */
package view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.customview.poolingcontainer.R

private val LISTENER_TAG_KEY: Int
    get() = R.id.pooling_container_listener_holder_tag

fun View.disposeAll() {
    allViews.forEach { view ->
        val holder = view.getOrCreateHolder()
        holder.runAll()
    }
}

fun ViewGroup.disposeAllChildren() {
    children.forEach { view ->
        val holder = view.getOrCreateHolder()
        holder.runAll()
    }
}

/**
 * The key is the library's id resource, and setTag with a key accepts only resource ids.
 */
private fun View.getOrCreateHolder(): ViewTagHolder {
    val tag = getTag(LISTENER_TAG_KEY) as ViewTagHolder?
    return tag ?: ViewTagHolder().also { setTag(LISTENER_TAG_KEY, it) }
}

private val FLAG_TAG_KEY: Int
    get() = R.id.is_pooling_container_tag

/**
 * Stores the flag under the library's pooling-container tag id.
 */
fun View.setTagFlag(flag: Boolean) {
    setTag(FLAG_TAG_KEY, flag)
}
