package com.welrorel.baselib.widget.listener

import android.view.View

/**
 * A click on a list row, with the row's adapter position.
 */
interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
