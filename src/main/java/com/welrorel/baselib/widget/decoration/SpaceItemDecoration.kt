/*
 * Gives every RecyclerView item the left, right and bottom insets from rect. When showFirstItemTop
 * is set, the item at adapter position 0 also gets rect.bottom as its top inset, so it has the
 * same space above it as each item has below.
 */
package com.welrorel.baselib.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(
    private val rect: Rect,
    private val showFirstItemTop: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if(position == 0 && showFirstItemTop) outRect.top = rect.bottom
        outRect.left = rect.left
        outRect.right = rect.right
        outRect.bottom = rect.bottom
    }
}
