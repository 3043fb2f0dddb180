/*
 * Base for full-screen DPF regeneration pages that talk to the hosting DPFRegenActivity: they
 * forward step codes and page actions, ask whether the device is connected and fetch the current
 * DiagParam. Every helper checks the host type first, so outside DPFRegenActivity forwarding does
 * nothing, getDiagParam returns null and canRegen answers true.
 */
package com.welrorel.ancel.mobile.ui.dpf

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseFragment
import com.jaltanex.adiagservice.data.DiagParam

/**
 * DPF再生操作模块的基类Fragment
 * 提供与DPFRegenActivity通信的公共方法
 */
abstract class DpfRegenBaseFragment<BD : ViewDataBinding>(@LayoutRes layoutRes: Int) : BaseFragment<BD>(layoutRes) {

    override fun initView() {
        // A clickable root consumes touches so they don't fall through to views beneath this page.
        binding.root.isClickable = true
    }

    fun canRegen(): Boolean {
        val regenActivity = activity
        if (regenActivity is DPFRegenActivity) {
            return regenActivity.isDeviceConnected()
        }
        return true
    }

    /**
     * 向Activity发送步骤操作码
     * @param step 步骤码
     * @param code 操作码
     */
    fun sendCodeToRegen(step:Int, code: Int) {
        val regenActivity = activity
        if (regenActivity is DPFRegenActivity) {
            regenActivity.handleStepCode(step,code)
        }
    }

    /**
     * 向Activity发送页面操作
     * @param action 操作码
     */
    fun sendActionToRegen(action: Int) {
        val regenActivity = activity
        if (regenActivity is DPFRegenActivity) {
            regenActivity.showStep(action)
        }
    }

    /**
     * 获取当前的DiagParam
     * @return DiagParam或null
     */
    fun getDiagParam(): DiagParam? {
        val regenActivity = activity
        if (regenActivity is DPFRegenActivity) {
            return regenActivity.getDiagParam()
        }
        return null
    }
}
