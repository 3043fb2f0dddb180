package com.welrorel.baselib.widget.swipe

import androidx.recyclerview.widget.RecyclerView

/**
 * Told when a row has been swiped away, with the row's adapter position at that moment.
 */
interface OnSwipeListener {
    fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int, position: Int)
}
