/*
 * Adds spacing from the fields of rect around items laid out by a GridLayoutManager. Other layout
 * managers, and grids with fewer than two spans, get no offsets. Every item gets rect.bottom below
 * it, and items in the first row also get it above them when showFirstItemTop is set.
 */
package com.welrorel.baselib.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(
    private val rect: Rect,
    private val showFirstItemTop: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        if (layoutManager == null || layoutManager !is GridLayoutManager) return
        val position = parent.getChildAdapterPosition(view)
        val spanCount = layoutManager.spanCount
        if (spanCount >= 2){
            if(showFirstItemTop && position < spanCount) outRect.top = rect.bottom
            outRect.bottom = rect.bottom
            // The side insets depend on position modulo spanCount. With 3 spans, remainder 0 gets
            // rect.left and rect.right, remainder 1 gets rect.right on both sides, and remainder 2
            // gets rect.right then rect.left.
            val remainder = position % spanCount
            if (remainder == 0) {
                outRect.left = rect.left
                outRect.right = rect.right
            } else {
                outRect.left = rect.right
                outRect.right = if (remainder == spanCount - 1) rect.left else rect.right
            }
        }
    }
}
