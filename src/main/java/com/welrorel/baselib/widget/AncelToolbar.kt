/*
 * Custom Toolbar that inflates a layout with a left button, a centred title and a right area
 * holding an icon, a text and a badge. The constructor reads XML attributes, applies them through
 * the same public setters callers use later, and adds the inflated view at full size. By default
 * the left button finishes the hosting Activity. Content insets are set to zero so the inflated
 * layout spans the whole toolbar width.
 */
package com.welrorel.baselib.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util.AppLog
import res.ColorIds
import res.LayoutIds
import res.StyleableRes
import res.ViewIds
import kotlin.math.roundToInt

class AncelToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Toolbar(context, attrs) {

    /**
     * Used as the log tag in setRightIconSize.
     */
    val TAG = "AncelToolbar"
    private var leftLayout: ConstraintLayout? = null
    private var rightLayout: ConstraintLayout? = null
    private var leftIv: ImageView? = null
    private var rightIv: ImageView? = null
    private var tvTitle: TextView? = null
    /**
     * Public, unlike the other child views, which are reached only through setters and getters.
     */
    var rightTv: TextView? = null
    private var rightBadge: TextView? = null

    init {
        initView(context, attrs)
        // Removes the default start inset Toolbar reserves, so the left layout sits at the edge.
        this.setContentInsetsRelative(0, 0)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Inflated with attachToRoot false and added explicitly at the end of initView, with
        // match-parent params.
        val mRootView: View? = LayoutInflater.from(getContext())
            .inflate(LayoutIds.layout_general_toolbar, this, false)
        leftLayout = mRootView?.findViewById(ViewIds.left_layout)
        leftIv = mRootView?.findViewById(ViewIds.left_icon)
        tvTitle = mRootView?.findViewById(ViewIds.tv_title)
        rightLayout = mRootView?.findViewById(ViewIds.right_layout)
        rightIv = mRootView?.findViewById(ViewIds.right_icon)
        rightBadge = mRootView?.findViewById(ViewIds.tv_right_badge)
        rightTv = mRootView?.findViewById(ViewIds.right_tv)

        // These defaults apply when no attributes are given, for example when the toolbar is built
        // in code: the left layout is shown, and the right layout, badge and right text are
        // hidden.
        var title: String? = null
        var titleColor = ContextCompat.getColor(context, ColorIds.title_text)
        var r: String? = null
        var resId: Drawable? = null
        var maxWidth = 0f
        var maxHeight = 0f
        var state = 0
        var visitable = 2
        var badgeVisitable = 2
        var tvVisitable = 2
        var resId2: Drawable? = null
        var resId4: Drawable? = null

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.AncelToolbar)
            //左边内容
            state = typedArray.getInt(StyleableRes.leftVisible, 0)
            resId = typedArray.getDrawable(StyleableRes.leftIcon)
            //中间内容
            title = typedArray.getString(StyleableRes.title)
            titleColor = typedArray.getColor(StyleableRes.titleColor, ContextCompat.getColor(context, ColorIds.title_text))
            //右边内容
            r = typedArray.getString(StyleableRes.rightText)
            resId2 = typedArray.getDrawable(StyleableRes.rightBackground)
            resId4 = typedArray.getDrawable(StyleableRes.rightIcon)
            // getDimension returns pixels; the default of 0 makes setRightIconSize use wrap
            // content.
            maxWidth = typedArray.getDimension(StyleableRes.rightIconWidth, 0f)
            maxHeight = typedArray.getDimension(StyleableRes.rightIconHeight, 0f)
            visitable = typedArray.getInt(StyleableRes.rightVisible, 2)
            badgeVisitable = typedArray.getInt(StyleableRes.rightBadgeVisible, 2)
            tvVisitable = typedArray.getInt(StyleableRes.rightTvVisible, 2)
            // Recycled only after every read, because the typed array must not be used after
            // recycle.
            typedArray.recycle()
        }
        leftLayout?.visibility = if (state == 0) View.VISIBLE else View.GONE
        //左边内容
        setLeftIvIcon(resId)
        //中间内容
        setTitleText(title)
        setTitleTextColor2(titleColor)
        //右边内容
        setRightText(r)
        setRightTvBackground(resId2)
        setRightIconSize(maxWidth, maxHeight)
        setRightIconImageDrawable(resId4)
        // For example, rightVisible 0 gives VISIBLE, while the default 2 or any other non-zero
        // value gives GONE; the badge and right text follow the same rule.
        rightLayout?.visibility = if (visitable == 0) View.VISIBLE else View.GONE
        rightBadge?.visibility = if (badgeVisitable == 0) View.VISIBLE else View.GONE
        setRightTvVisibile(if (tvVisitable == 0) View.VISIBLE else View.GONE)
        // Finishes only when the view's context is itself an Activity. A wrapper around an
        // Activity fails the check, so the click does nothing. Callers can replace this with
        // setLeftClickListener.
        setLeftClickListener {
            if (getContext() is Activity) {
                (getContext() as Activity).finish()
            }
        }
        addView(mRootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * 设置左边图标资源id
     */
    fun setLeftIvIcon(resId: Int) {
        leftIv?.setImageResource(resId)
    }

    /**
     * 设置左边图标资源drawable
     */
    fun setLeftIvIcon(resId: Drawable?) {
        leftIv?.setImageDrawable(resId)
    }

    /**
     * 设置左边容器的点击事件
     */
    fun setLeftClickListener(clickListener: View.OnClickListener) {
        // Set on the whole left container rather than the icon, so any tap in that area triggers
        // it.
        leftLayout?.setOnClickListener(clickListener)
    }

    /**
     * 获取左边图标控件实例
     */
    fun getLeftIv(): ImageView? {
        return leftIv
    }

    /**
     * 设置左边容器是否可见
     */
    fun setLeftLayoutVisible(visibility: Int) {
        leftLayout?.visibility = visibility
    }

    /**
     * 设置标题文字
     */
    fun setTitleText(text: CharSequence?) {
        // Writes to the inflated title view, not Toolbar's built-in title, so Toolbar.setTitle has
        // no effect on what this layout shows.
        tvTitle?.text = text
    }

    /**
     * 设置标题文字
     */
    fun setTitleText(resId: Int) {
        tvTitle?.setText(resId)
    }

    /**
     * 设置标题的文字颜色，参数是一个16进制的颜色数值
     */
    fun setTitleTextColor2(color: Int) {
        // Toolbar's own setTitleTextColor colors its built-in title; this one colors the inflated
        // title view.
        tvTitle?.setTextColor(color)
    }

    /**
     * 设置标题文字大小
     */
    fun setTitleTextSize(size: Float) {
        // The size is in sp, so it follows the user's font scale.
        tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * 设置右边容器的点击事件
     */
    fun setRightClickListener(clickListener: View.OnClickListener) {
        rightLayout?.setOnClickListener(clickListener)
    }

    /**
     * 设置右边图标资源id
     */
    fun setRightIconImageResource(resId: Int) {
        rightIv?.setImageResource(resId)
    }

    /**
     * 设置右边图标资源drawable
     */
    fun setRightIconImageDrawable(resId: Drawable?) {
        rightIv?.setImageDrawable(resId)
    }

    /**
     * 设置ImageView的大小
     */
    fun setRightIconSize(mWidth: Float, mHeight: Float) {
        AppLog.debug(TAG, "setRightIconSize: width=$mWidth, height=$mHeight")
        rightIv?.let { imageView ->
            val layoutParams = imageView.layoutParams
            // If the icon's params are not ConstraintLayout params, the size is left unchanged.
            if (layoutParams !is ConstraintLayout.LayoutParams) {
                return
            }
            // For example, 24.6 px becomes 25, and 0 or a negative value becomes WRAP_CONTENT.
            layoutParams.width = if (mWidth > 0) mWidth.roundToInt() else ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = if (mHeight > 0) mHeight.roundToInt() else ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the params back is what makes the view pick up the new size.
            imageView.layoutParams = layoutParams
        }
    }

    /**
     * 获取右边图标控件
     */
    fun getRightIv(): ImageView? {
        return rightIv
    }

    /**
     * 设置右边额外文字
     */
    fun setRightText(text: CharSequence?) {
        rightTv?.setText(text)
    }

    /**
     * 设置右边额外文字的背景
     */
    fun setRightTvBackground(resId: Drawable?) {
        // Passing null removes the background.
        rightTv?.background = resId
    }

    /**
     * 设置右边文字控件是否可见
     */
    fun setRightTvVisibile(visibility: Int) {
        rightTv?.visibility = visibility
    }

    /**
     * 设置右边文字的点击事件
     */
    fun setRightTvClickListener(clickListener: View.OnClickListener) {
        rightTv?.setOnClickListener(clickListener)
    }

    /**
     * 设置右边容器是否可见
     */
    fun setRightLayoutVisible(visibility: Int) {
        rightLayout?.visibility = visibility
    }

    /**
     * 设置右上角角标数量
     *
     * @param count 未读数量
     */
    fun setRightBadgeNum(count: Int) {
        // A zero or negative count hides the badge and clears its text.
        if (count <= 0) {
            setRightBadgeVisible(View.GONE)
            rightBadge?.text = ""
            return
        }
        setRightBadgeVisible(View.VISIBLE)
        // For example, 5 shows "5" and 100 shows "99+".
        rightBadge?.text = if (count <= 99) count.toString() else "99+"
    }

    /**
     * 设置右上角角标是否可见
     *
     */
    private fun setRightBadgeVisible(visibility: Int) {
        // Outside the constructor, badge visibility changes only through setRightBadgeNum.
        rightBadge?.visibility = visibility
    }
}
