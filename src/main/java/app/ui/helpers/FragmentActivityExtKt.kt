/*
 * Shows a fragment in a container, or a dialog fragment, through the activity's support fragment
 * manager. A null fragment returns without doing anything, and a given bundle replaces its
 * arguments.
 */
package app.ui.helpers

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.base.BaseDialogFragment
import ui.utils.R

fun FragmentActivity.replaceFragment(@IdRes resId: Int, fragment: Fragment?, bundle: Bundle? = null, customTag: String? = null, isNeedAddToBackStack: Boolean = false, animate: Boolean = false) {
    val supportFragment: Fragment = fragment ?: return
    bundle?.let {
        supportFragment.arguments = it
    }
    supportFragmentManager.beginTransaction().run {
        if (!animate) {
            replace(resId, supportFragment, customTag)
        } else {
            // The animations must be set before replace so that they apply to it. The pop pair is
            // used when this entry is popped from the back stack.
            setCustomAnimations(
                R.anim.fragment_enter, R.anim.fragment_exit,
                R.anim.fragment_pop_enter, R.anim.fragment_pop_exit
            )
            replace(resId, supportFragment, customTag)
        }.run {
            if (isNeedAddToBackStack) {
                addToBackStack(null)
            }
            // Unlike commit, this does not throw once the activity's state is saved, but the
            // change can then be lost on restore.
            commitAllowingStateLoss()
        }
    }
}

fun FragmentActivity.showDialogFragment(dialogFragment: BaseDialogFragment<out ViewDataBinding>?, bundle: Bundle? = null, customTag: String? = null) {
    val baseDialog: BaseDialogFragment<out ViewDataBinding> = dialogFragment ?: return
    bundle?.let {
        baseDialog.arguments = it
    }
    baseDialog.show(supportFragmentManager, customTag)
}
