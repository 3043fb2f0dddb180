/*
 * Keeps one shared notice dialog. Each show call builds it only when none exists or the context
 * has changed, then rebinds the message, the button's visibility and its click action, and shows
 * it if hidden. Dismiss cancels it and clears both fields, so the next show builds a new one.
 */
package app.dialog

import android.content.Context
import android.view.KeyEvent
import com.welrorel.baselib.widget.dialog.BaseDialog
import res.StringIds
import resources.Ids
import resources.Layouts
import app.util.ScreenUtils

object DialogHelper {

    private var currentDialog: BaseDialog? = null
    private var dialogContext: Context? = null

    fun show(
        ctx: Context, message: String? = ctx.getString(StringIds.DEFAULT_MESSAGE),
        buttonVisible: Boolean = false,
        onButtonClick: (() -> Unit)? = null,
        cancelable: Boolean = false
    ) {

        // The context and cancelable flag are read only when the dialog is built. Later calls
        // from the same context reuse them until dismiss clears it.
        if (currentDialog != null && dialogContext !== ctx) {
            // Any exception thrown while cancelling the old dialog is swallowed, so a new dialog
            // is still built for ctx.
            runCatching { currentDialog?.cancel() }
            currentDialog = null
        }
        if (currentDialog == null) {
            dialogContext = ctx
            currentDialog = BaseDialog(ctx, null, Layouts.dialogNotice, NoOpDialogBinder)
                .setWidth((ScreenUtils.getRealScreenWidth(ctx) * 0.85).toInt())
                .cancelable(cancelable)
            currentDialog?.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the first press acts, not the key repeats that follow while the key is
                    // held.
                    if (event?.repeatCount == 0) {
                        if (cancelable) {
                            dismiss()
                        }
                    }
                }
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // still runs.
                false
            }
        }

        currentDialog?.apply {
            getViewHolder()
                .setGone(Ids.tvMessage, message.isNullOrEmpty())
                .setGone(Ids.btnAction, !buttonVisible)
                .setText(Ids.tvMessage, message)
                .setOnClickListener(Ids.btnAction) {
                    onButtonClick?.invoke()
                }
            if (!isShowing) {
                show()
            }
        }
    }

    fun dismiss() {
        currentDialog?.cancel()
        currentDialog = null
        dialogContext = null
    }
}
