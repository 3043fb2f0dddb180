package app.ui.helpers

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.ui.base.BaseDialogFragment

/*
 * Shows a dialog fragment with this fragment's child fragment manager.
 */
fun Fragment.showDialogInChildFragment(dialogFragment: BaseDialogFragment<out ViewDataBinding>?, bundle: Bundle? = null, customTag: String? = null) {
    // The child manager ties the dialog to this fragment rather than the activity. A null dialog
    // does nothing.
    dialogFragment?.let {
        bundle?.let { b ->
            it.arguments = b
        }
        it.show(childFragmentManager, customTag)
    }
}
