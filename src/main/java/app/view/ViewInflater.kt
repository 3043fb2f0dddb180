/*
 * Inflates a layout using this ViewGroup for layout params, without attaching it.
 */
package app.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutResId: Int): View {
    return LayoutInflater.from(getContext()).inflate(layoutResId, this, false)
}
