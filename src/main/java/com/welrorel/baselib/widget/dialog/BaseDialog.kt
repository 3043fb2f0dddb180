package com.welrorel.baselib.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog
import res.StyleIds

/**
 * A dialog that inflates one layout and hands its views to convertListener through a
 * DialogViewHolder; a null theme falls back to StyleIds.CommonDialog. Width and dim are applied
 * each time the dialog starts.
 */
open class BaseDialog(
    context: Context,
    theme: Int? = null,
    @LayoutRes layoutId: Int,
    convertListener: (DialogViewHolder, BaseDialog) -> Unit
) : AppCompatDialog(context, theme ?: StyleIds.CommonDialog) {

    private val viewHolder: DialogViewHolder
    private var dimAmount = 0.6f
    private var width: Int? = null

    init {
        val holderView = LayoutInflater.from(context).inflate(layoutId, null)
        viewHolder = DialogViewHolder(holderView)
        setContentView(holderView)
        // The binder runs after setContentView, so it can reach the inflated views and the dialog.
        convertListener(viewHolder, this)
    }

    fun getViewHolder(): DialogViewHolder = viewHolder

    fun cancelable(cancelable: Boolean): BaseDialog {
        setCancelable(cancelable)
        return this
    }

    fun canceledOnTouchOutside(canceled: Boolean): BaseDialog {
        setCanceledOnTouchOutside(canceled)
        return this
    }

    fun setDimAmount(dimAmount: Float): BaseDialog {
        this.dimAmount = dimAmount
        return this
    }

    /** A width in pixels, or a ViewGroup.LayoutParams constant; unset keeps the theme's width. */
    fun setWidth(width: Int): BaseDialog {
        this.width = width
        return this
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            attributes = attributes.apply {
                dimAmount = this@BaseDialog.dimAmount
                this@BaseDialog.width?.let { width = it }
            }
        }
    }
}
