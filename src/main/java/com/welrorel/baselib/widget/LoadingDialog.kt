package com.welrorel.baselib.widget

import android.content.Context
import android.view.KeyEvent
import android.view.ViewGroup
import app.util.StringUtils
import com.welrorel.baselib.widget.dialog.BaseDialog
import res.LayoutIds
import res.StringIds
import res.StyleIds
import res.ViewIds

/**
 * At most one loading dialog exists app-wide. It is built by a show while none is showing (the
 * first, or after cancel or a touch outside), so it belongs to the screen that shows it.
 */
object LoadingDialog {
    private var dialog: BaseDialog? = null

    fun show(ctx: Context, message: String?=null, cancelable: Boolean = true) {
        if (dialog?.isShowing != true) {
            // The context and cancelable are fixed when the dialog is built. A later show while it
            // is showing only updates the text.
            dialog = BaseDialog(ctx, StyleIds.CommonDialog, LayoutIds.dialog_loading, { _, _ -> })
                .setDimAmount(0f)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .cancelable(cancelable)
            dialog?.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
                    // 后退键被捕获，执行自定义逻辑
                    if (cancelable) {
                        cancel()
                    }
                }
                // 按键继续传递
                false
            }
        }
        dialog?.run {
            // A null or empty message falls back to the default loading string.
            getViewHolder().setText(
                ViewIds.loading_text_view,
                if (StringUtils.isEmptyOrNull(message)) ctx.getString(StringIds.loading) else message
            )
            if (!isShowing) {
                show()
            }
        }
    }

    // 取消并重置弹窗
    fun cancel() {
        dialog?.cancel()
        dialog = null
    }
}
