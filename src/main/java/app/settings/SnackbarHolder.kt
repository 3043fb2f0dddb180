/*
 * Shows a styled Material Snackbar with an optional action and a dismiss hook. The companion
 * builds the snackbar from the caller's view, text and duration, wires the action and callback,
 * then sets margins, background and elevation before calling show.
 */
package app.settings

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.R
import app.util.SizeUtils
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class SnackbarHolder {
    companion object SnackbarShower {
        fun showSnackbar(
            view: View,
            content: String,
            actionText: String?,
            duration: Int,
            onActionClick: (() -> Unit)?,
            onDismiss: (() -> Unit)?
        ) {
            val snackbar = Snackbar.make(view, content, duration)
            // The action button is added only when actionText is non-null; onActionClick may still
            // be null, in which case tapping it just dismisses the bar.
            actionText?.let { text ->
                snackbar.setAction(text) { onActionClick?.invoke() }
            }
            snackbar.addCallback(SnackbarDismissCallback(onDismiss))
            val params = snackbar.view.layoutParams
            // Margins are set only when the params support them: 8dp left, top and right and 20dp
            // bottom, converted to pixels by SizeUtils.
            if (params is ViewGroup.MarginLayoutParams) {
                params.setMargins(
                    SizeUtils.getInstance().dp2px(8F),
                    SizeUtils.getInstance().dp2px(8F),
                    SizeUtils.getInstance().dp2px(8F),
                    SizeUtils.getInstance().dp2px(20F)
                )
            }
            // Reassigning the params makes the view pick up the changed margins.
            snackbar.view.layoutParams = params
            snackbar.view.setBackgroundResource(R.drawable.snackbar_background)
            ViewCompat.setElevation(snackbar.view, SizeUtils.getInstance().dp2px(5F).toFloat())
            snackbar.show()
        }

        /**
         * Runs onDismiss for every dismissal, whatever the event code.
         */
        class SnackbarDismissCallback(private val onDismiss: (() -> Unit)?) : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                onDismiss?.invoke()
            }
        }
    }
}
