package view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.s0_2

private val LISTENER_TAG_KEY: Int
    get() = TagIds.listenerHolderTag

/**
 * Covers this view and all its descendants. Views without a holder get an empty one attached.
 */
fun View.disposeAll() {
    allViews.forEach { view ->
        val holder = view.getOrCreateHolder()
        holder.runAll()
    }
}

fun ViewGroup.disposeAllChildren() {
    s0_2.a(this).forEach { view ->
        val holder = view.getOrCreateHolder()
        holder.runAll()
    }
}

/**
 * The key comes from TagIds, and setTag with a key accepts only resource ids.
 */
private fun View.getOrCreateHolder(): ViewTagHolder {
    val tag = getTag(LISTENER_TAG_KEY) as ViewTagHolder?
    return tag ?: ViewTagHolder().also { setTag(LISTENER_TAG_KEY, it) }
}

private val FLAG_TAG_KEY: Int
    get() = TagIds.flagTag

fun View.setTagFlag(flag: Boolean) {
    setTag(FLAG_TAG_KEY, flag)
}
