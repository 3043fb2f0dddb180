/*
 * Base for non-cancelable DPF dialog fragments that forward step codes and page actions to the
 * hosting DPFRegenActivity; under any other host, or when detached, both forwards do nothing.
 * Subclasses must render a final DpfResult and accept DpfInfo updates one item at a time.
 */
package com.welrorel.ancel.mobile.ui.dpf

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseDialogFragment
import com.jaltanex.adiagservice.data.DpfInfo
import com.jaltanex.adiagservice.data.DpfResult

abstract class DpfBaseFragment<BD : ViewDataBinding>(@LayoutRes layoutRes: Int) : BaseDialogFragment<BD>(layoutRes) {

    override fun isCancelable(): Boolean = false

    /**
     * code defaults to 0 when a caller passes only the step.
     */
    fun sendCodeToRegen(step: Int, code: Int = 0) {
        val regenActivity = activity
        if (regenActivity is DPFRegenActivity) {
            regenActivity.handleStepCode(step,code)
        }
    }

    fun sendActionToRegen(action: Int) {
        val regenActivity = activity
        if (regenActivity is DPFRegenActivity) {
            regenActivity.showStep(action)
        }
    }

    abstract fun showResult(result: DpfResult?)

    abstract fun onInfoUpdated(info: DpfInfo)
}
