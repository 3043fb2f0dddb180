/*
 * A fixed-height panel for choosing unit 0 or 1 for its parent fragment. It reads the current unit
 * from SpeedLimitFragment or SetMaxAcceleratorSpeedFragment to mark the selection. A choice is
 * written back through that parent's setter, and then the panel closes.
 */
package com.welrorel.ancel.mobile.ui.idle

import android.view.View
import app.ui.base.BaseDialogFragment
import app.databinding.TextPanelBinding
import res.Layouts
import app.util.SizeUtils

class SpeedUnitDialog : BaseDialogFragment<TextPanelBinding>(Layouts.dialogSpeedUnit) {

    /**
     * 226dp converted to pixels for the current screen.
     */
    override fun getWindowHeight(): Int = SizeUtils.getInstance().dp2px(226f)

    override fun initView() {
        // Any other parent shows unit 0 as selected.
        val speedUnit = when (val parent = parentFragment) {
            is SpeedLimitFragment -> parent.getSpeedUnit()
            is SetMaxAcceleratorSpeedFragment -> parent.getUnit()
            else -> 0
        }
        binding.setValue(speedUnit)
        binding.iconView.setOnClickListener { onCloseClicked(it) }
        binding.titleView.setOnClickListener { onZeroClicked(it) }
        binding.subtitleView.setOnClickListener { onOneClicked(it) }
    }

    private fun onZeroClicked(v: View?) {
        applySelection(0)
    }

    private fun onOneClicked(v: View?) {
        applySelection(1)
    }

    private fun applySelection(unit: Int) {
        // Under any other parent the choice is dropped, but the dialog still dismisses.
        when (val parent = parentFragment) {
            is SpeedLimitFragment -> parent.setSpeedUnit(unit)
            is SetMaxAcceleratorSpeedFragment -> parent.setUnit(unit)
        }
        dismiss()
    }

    private fun onCloseClicked(v: View?) {
        dismiss()
    }

}
