package com.welrorel.baselib.widget.swipe

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row whose content view slides with the finger while the rest of the row (its background)
 * stays in place; without a content view the whole row slides.
 */
open class BaseSwipeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var contentForeground: View = itemView
        private set

    fun setContentForeground(view: View?) {
        contentForeground = view ?: itemView
    }
}
