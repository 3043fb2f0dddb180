/*
 * Lets the user type a whole-number setting, checks it against the bounds in the fragment's "data"
 * argument, and passes it to the hosting ReleaseIdleSpeedLimitActivity. initData reads the
 * argument and fills the range hint. initView focuses the input and wires the confirm button.
 * showActivityLoading is called when the input gets focus; hideActivityLoading is called on
 * confirm and on view cleanup.
 */
package com.welrorel.ancel.mobile.ui.idle

import android.view.View
import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo
import com.welrorel.baselib.widget.toast.shortToast
import app.databinding.ReleaseValueBinding
import app.ui.helpers.getSerializableCompat
import app.ui.helpers.placeCursorAtEnd
import res.Layouts
import res.Strings
import app.util.ParseUtils
import app.util.TextInputUtil

class IdleSpeedEditFragment : IdleBaseFragment<ReleaseValueBinding>(Layouts.fragmentIdleSpeedEdit) {

    private var valueInfo: ReleaseSTLValueInfo? = null

    override val title: String?
        get() = valueInfo?.name

    override fun initData() {
        super.initData()
        // If the argument is missing, valueInfo stays null, so the title is null and the hint is
        // hidden.
        valueInfo = arguments?.getSerializableCompat("data", ReleaseSTLValueInfo::class.java)
        binding.setReleaseInfo(valueInfo)
        updateRangeText()
    }

    override fun initView() {
        binding.root.isClickable = true
        // post queues the focus call on the view's message queue instead of running it during
        // setup.
        binding.inputText.post { focusInput(binding) }
        binding.confirmButton.setOnClickListener { onConfirmClicked(it) }
    }

    override fun onCleanupViews() {
        super.onCleanupViews()
        hideActivityLoading()
    }

    private fun focusInput(binding: ReleaseValueBinding) {
        binding.inputText.placeCursorAtEnd()
        showActivityLoading()
    }

    private fun onConfirmClicked(v: View) {
        binding.inputText.clearFocus()
        hideActivityLoading()
        val rawValue = TextInputUtil.getTrimmedText(binding.inputText)
        if (isValidValue(rawValue)) {
            val activity = safeContext as ReleaseIdleSpeedLimitActivity
            // Requires valueInfo to be set. The first argument is 0 here, where IdleTimeFragment2
            // passes 2 and SetMaxAcceleratorSpeedFragment passes 3.
            activity.sendSettingValue(0, rawValue, valueInfo!!.enable, binding.checkBox.isChecked)
        } else {
            shortToast(getString(Strings.valueOutOfRange))
        }
    }

    private fun isValidValue(value: String): Boolean {
        if (value.isEmpty()) return false
        val input = ParseUtils.toLong(value)
        // Bounds are parsed as float and then truncated, so a max of "800.9" becomes 800. The
        // check is inclusive: "800" passes and "801" fails.
        val min = ParseUtils.toFloat(valueInfo?.min).toLong()
        val max = ParseUtils.toFloat(valueInfo?.max).toLong()
        return input in min..max
    }

    private fun updateRangeText() {
        binding.titleText.visibility = View.VISIBLE
        // With no bounds, the notice text is shown instead, or the hint is hidden if there is no
        // notice.
        if (valueInfo?.min.isNullOrEmpty() && valueInfo?.max.isNullOrEmpty()) {
            if (valueInfo?.notice.isNullOrEmpty()) {
                binding.titleText.visibility = View.GONE
                return
            }
            binding.titleText.text = valueInfo?.notice
            return
        }
        // A missing min shows as "0", a missing max as "-", and a missing unit as "r/min".
        val min = if (valueInfo?.min.isNullOrEmpty()) "0" else valueInfo?.min
        val max = if (valueInfo?.max.isNullOrEmpty()) "-" else valueInfo?.max
        val unit = if (valueInfo?.unit.isNullOrEmpty()) "r/min" else valueInfo?.unit
        binding.titleText.text = getString(Strings.speedRangeHint, min, unit, max, unit)
    }
}
