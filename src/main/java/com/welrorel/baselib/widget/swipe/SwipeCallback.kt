/*
 * An ItemTouchHelper callback that reports swipes to an OnSwipeListener and never reorders rows. A
 * BaseSwipeViewHolder has only its contentForeground moved while swiping and reset afterwards.
 * Other holders fall back to SimpleCallback, which moves the whole row.
 */
package com.welrorel.baselib.widget.swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe handling for ItemTouchHelper: rows are not dragged, a swipe in swipeDirs hands the row to
 * the listener. A BaseSwipeViewHolder slides only its content view.
 */
class SwipeCallback(
    dragDirs: Int,
    swipeDirs: Int,
    private val listener: OnSwipeListener
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * Returning false refuses every move, so no row is reordered even when dragDirs is not zero.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position can be RecyclerView.NO_POSITION (-1) if the adapter changed since the row
        // was bound, so listeners should check it.
        listener.onSwiped(viewHolder, direction, viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        if (viewHolder is BaseSwipeViewHolder) {
            getDefaultUIUtil().onDraw(
                c, recyclerView, viewHolder.contentForeground, dX, dY, actionState, isCurrentlyActive
            )
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is BaseSwipeViewHolder) {
            // Resets the same view onDraw translated; otherwise a recycled row could keep its
            // content shifted.
            getDefaultUIUtil().clearView(viewHolder.contentForeground)
        } else {
            super.clearView(recyclerView, viewHolder)
        }
    }
}
