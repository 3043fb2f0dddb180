/*
 * Draws a solid line under RecyclerView items, under every item except the last adapter item
 * unless drawLast is set. getItemOffsets reserves dividerHeight pixels below each item that should
 * get a line, and onDrawOver paints a rectangle there, so both methods must skip the same
 * positions. Height and margins are stored in pixels, converted from dp through SizeUtils. The
 * paint colour is resolved from a colour resource while the object is built.
 */
package com.welrorel.baselib.widget.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.SizeUtils
import res.ColorIds

class DividerItemDecoration private constructor(val mContext: Context) : RecyclerView.ItemDecoration() {

    private val mDividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The default is 0.5 dp in pixels; constructors that take a height overwrite it before any
     * layout uses it.
     */
    private var dividerHeight = SizeUtils.lazyInstance.dp2px(0.5f)
    private var dividerColor = ColorIds.DIVIDER
    private var marginLeft = 0
    private var marginRight = 0
    private var drawLast = false

    constructor(context: Context, drawEndDivider: Boolean = false) : this(context) {
        drawLast = drawEndDivider
    }

    /**
     * Both margins are given in dp and converted to pixels. They only narrow the drawn line and do
     * not change the space reserved under the item.
     */
    constructor(context: Context, drawEndDivider: Boolean = false, marginLeft: Float, marginRight: Float) : this(context) {
        drawLast = drawEndDivider
        this.marginLeft = SizeUtils.lazyInstance.dp2px(marginLeft)
        this.marginRight = SizeUtils.lazyInstance.dp2px(marginRight)
    }

    /**
     * @param dividerHeightDp 分割线高度单位:dp
     * @param dividerColorRes 分割线颜色资源值
     */
    @JvmOverloads
    constructor(context: Context,dividerHeightDp: Float, @ColorRes dividerColorRes: Int) : this(context) {
        dividerHeight = SizeUtils.lazyInstance.dp2px(dividerHeightDp)
        dividerColor = dividerColorRes
        mDividerPaint.color = ContextCompat.getColor(context, dividerColorRes)
    }

    /**
     * @param dividerHeightDp 分割线高度
     * @param dividerColorRes 分割线颜色资源值
     * @param marginLeftDp    分割线左边边距距单位:dp
     * @param marginRightDp   分割线右边边距单位:dp
     */
    @JvmOverloads
    constructor(context: Context, dividerHeightDp: Float, @ColorRes dividerColorRes: Int, marginLeftDp: Float, marginRightDp: Float) : this(context) {
        dividerHeight = SizeUtils.lazyInstance.dp2px(dividerHeightDp)
        dividerColor = dividerColorRes
        marginLeft = SizeUtils.lazyInstance.dp2px(marginLeftDp)
        marginRight = SizeUtils.lazyInstance.dp2px(marginRightDp)
        mDividerPaint.color = ContextCompat.getColor(context, dividerColorRes)
    }

    /**
     * Runs before any secondary constructor body, so the paint first gets the default divider
     * colour. Constructors that take a colour resource then set it again with their own colour.
     */
    init {
        mDividerPaint.color = ContextCompat.getColor(mContext, dividerColor)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemCount: Int
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        itemCount = adapter?.itemCount ?: 0
        // Example with 5 items: without drawLast, positions 0 to 3 get the gap and position 4 does
        // not; with drawLast, positions 0 to 4 all get it.
        if (if(!drawLast) position < itemCount - 1 else position < itemCount){
            outRect.bottom = dividerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Only children currently attached are visited. lastPosition is an adapter position, not a
        // child index, so the last item is still skipped correctly while the list is scrolled.
        var childCount = parent.childCount
        // Without drawLast, the last adapter item is left without a line.
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            if (!drawLast && parent.getChildAdapterPosition(view) == lastPosition) continue
            val params = view.layoutParams as RecyclerView.LayoutParams
            val left = view.left + marginLeft
            val top = view.bottom + params.bottomMargin
            // Horizontally, the line runs from the child's left edge plus marginLeft to its right
            // edge minus marginRight. For example, a 300 px wide child at left 0 with 16 px
            // margins gets a line from x 16 to x 284.
            c.drawRect(left.toFloat(), top.toFloat(), (view.left + view.width - marginRight).toFloat(), (top + dividerHeight).toFloat(), mDividerPaint)
        }
    }
}
