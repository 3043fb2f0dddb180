/*
 * Base for the idle pages: once a context is attached, the subclass title is pushed to a
 * ReleaseIdleSpeedLimitActivity host, and any other host gets nothing.
 */
package com.welrorel.ancel.mobile.ui.idle

import androidx.databinding.ViewDataBinding
import app.ui.base.BaseFragment

abstract class IdleBaseFragment <BD : ViewDataBinding>(private val layoutResId: Int) : BaseFragment<BD>(layoutResId) {

    override fun onAttachContext() {
        super.onAttachContext()
        if (safeContext is ReleaseIdleSpeedLimitActivity) {
            (safeContext as ReleaseIdleSpeedLimitActivity).updateTitle(title)
        }
    }

    abstract val title: String?
}
