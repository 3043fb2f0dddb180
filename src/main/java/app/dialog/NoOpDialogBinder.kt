/*
 * Convert listener that binds nothing, for dialogs whose views are filled in after building.
 */
package app.dialog

import com.welrorel.baselib.widget.dialog.BaseDialog
import com.welrorel.baselib.widget.dialog.DialogViewHolder

internal object NoOpDialogBinder : (DialogViewHolder, BaseDialog) -> Unit {
    override fun invoke(holder: DialogViewHolder, dialog: BaseDialog) {
        // no op
    }

}
