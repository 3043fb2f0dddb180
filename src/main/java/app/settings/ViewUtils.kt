/*
 * Sets a view's selected state for selector drawables.
 */
@file:JvmName("ViewUtils")

package app.settings

import android.view.View

fun setSelectedState(v: View, selected: Boolean) {
    v.isSelected = selected
}
