/*
 * Bottom sheet dialog built from a layout resource. The constructor inflates the layout, sets it
 * as the content view, and immediately passes a DialogViewHolder and the dialog to the caller's
 * callback to fill in the views. The dim amount and the outside-touch flag are kept in fields and
 * applied to the dialog in onStart and onCreate. Without a theme, StyleIds.BOTTOM_SHEET_DIALOG is
 * used, and the setters return the dialog so calls can be chained.
 */
package com.welrorel.baselib.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import res.StyleIds

class BaseBottomSheetDialog private constructor(context: Context, theme: Int? = null) : BottomSheetDialog(context, theme ?: StyleIds.BOTTOM_SHEET_DIALOG) {

    private var dimAmount = 0.6f
    private var touchOutsideCanceled = false
    lateinit var viewHolder: DialogViewHolder
        private set

    /**
     * viewHolder is assigned before convertListener runs, so the callback can also reach it
     * through the dialog argument.
     */
    constructor(context: Context, theme: Int? = null, @LayoutRes layoutId: Int, convertListener: ((DialogViewHolder, BaseBottomSheetDialog) -> Unit)) : this(context, theme) {
        val holderView = LayoutInflater.from(context).inflate(layoutId, null)
        viewHolder = DialogViewHolder(holderView)
        setContentView(holderView)
        convertListener(viewHolder, this)
    }

    fun cancelable(cancelable: Boolean): BaseBottomSheetDialog {
        setCancelable(cancelable)
        return this
    }

    fun canceledOnTouchOutside(canceled: Boolean): BaseBottomSheetDialog {
        touchOutsideCanceled = canceled
        setCanceledOnTouchOutside(canceled)
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs when the dialog is first created; the value from an earlier canceledOnTouchOutside
        // call is reapplied here, defaulting to false.
        setCanceledOnTouchOutside(touchOutsideCanceled)
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            attributes = attributes.apply {
                // This is applied on every start, so setDimAmount takes effect at the next show;
                // the default is 0.6.
                dimAmount = this@BaseBottomSheetDialog.dimAmount
            }
        }
    }

    fun setDimAmount(dimAmount: Float): BaseBottomSheetDialog {
        this.dimAmount = dimAmount
        return this
    }
}
