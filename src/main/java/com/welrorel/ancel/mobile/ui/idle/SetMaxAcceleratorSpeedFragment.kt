/*
 * Edits a speed limit entered in km/h (unit 0) or mph (unit 1). The unit starts from AppSettings.
 * Tapping containerLayout opens SpeedUnitDialog, which calls setUnit; that converts any typed text
 * and recomputes the bounds and hint for the new unit. The action button stores the unit,
 * range-checks the typed value in the shown unit, and sends it to ReleaseIdleSpeedLimitActivity.
 * minValue and maxValue hold the bounds in the current unit and are shared by buildRangeHint and
 * isValueInRange.
 */
package com.welrorel.ancel.mobile.ui.idle

import android.text.TextUtils
import android.view.View
import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo
import com.welrorel.baselib.widget.listener.DialogLifecycleCallback
import com.welrorel.baselib.widget.toast.shortToast
import app.databinding.ReleaseValueEditBinding
import app.ui.helpers.placeCursorAtEnd
import app.ui.helpers.showDialogInChildFragment
import res.Drawables
import res.Layouts
import res.Strings
import app.settings.AppSettings
import app.settings.DecimalInputFilter
import app.settings.StringFormatter
import mmkv.MMKVUtil
import app.util.BundleUtil
import app.util.ParseUtils
import app.util.TextInputUtil
import java.text.DecimalFormat

class SetMaxAcceleratorSpeedFragment : IdleBaseFragment<ReleaseValueEditBinding>(Layouts.fragmentMaxAcceleratorSpeed) {

    private var valueInfo: ReleaseSTLValueInfo? = null
    private var minValue = 0.0
    private var maxValue = 0.0

    /**
     * 0 selects the km/h labels and 1 the mph labels, as updateUnitLabel and buildRangeHint show.
     */
    private var unit: Int = AppSettings.getSpeedUnit()

    override val title: String?
        get() = valueInfo?.name

    override fun initData() {
        super.initData()
        valueInfo = BundleUtil.getSerializable(arguments, "data", ReleaseSTLValueInfo::class.java)
        binding.setInfo(valueInfo)
        binding.hintText.text = if (unit == 0) getString(Strings.unitKmh) else getString(Strings.unitMph)
        updateHint()
    }

    override fun initView() {
        binding.root.isClickable = true
        binding.inputEdit.filters = arrayOf(DecimalInputFilter(2))
        binding.inputEdit.post { focusInput(binding) }
        // The container opens the unit picker, and the action button submits.
        binding.containerLayout.setOnClickListener { onConfirmClicked(it) }
        binding.actionButton.setOnClickListener { onUnitConfirmClicked(it) }
    }

    private fun focusInput(binding: ReleaseValueEditBinding) {
        binding.inputEdit.placeCursorAtEnd()
        showActivityLoading()
    }

    private fun onConfirmClicked(v: View?) {
        binding.inputEdit.clearFocus()
        hideActivityLoading()
        showUnitPicker()
    }

    private fun onUnitConfirmClicked(v: View?) {
        binding.inputEdit.clearFocus()
        hideActivityLoading()
        // The unit is saved to AppSettings and to MMKV under "speed_limit_unit" before the range
        // check, so it is kept even when the value is rejected.
        AppSettings.setSpeedUnit(unit)
        MMKVUtil.putInt("speed_limit_unit", unit)
        val rawValue = TextInputUtil.getTrimmedText(binding.inputEdit)
        // In mph the typed text goes through formatUnit with "mph" and 0 before sending; in km/h
        // it is sent as typed. The range check still uses the raw text, because the bounds are in
        // the current unit.
        val kmValue = if (unit == 1) StringFormatter.formatUnit(rawValue, "mph", 0, false) else rawValue
        submitValue(rawValue, kmValue)
    }

    private fun updateUnitLabel() {
        binding.hintText.text = if (unit == 0) getString(Strings.unitKmh) else getString(Strings.unitMph)
        if (TextInputUtil.getTrimmedText(binding.inputEdit).isNotEmpty()) {
            // The label passed is the unit the text was typed in, which is the one before the
            // switch, together with the new unit index. This follows the same argument order
            // buildRangeHint uses for the bounds.
            val targetUnit = if (unit == 0) Strings.unitMph else Strings.unitKmh
            val display = StringFormatter.formatUnit(TextInputUtil.getTrimmedText(binding.inputEdit), getString(targetUnit), unit, false)
            binding.inputEdit.setText(display)
        }
    }

    private fun updateHint() {
        val hint = buildRangeHint()
        // An empty or null hint hides the title.
        if (hint.isNullOrEmpty()) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.text = hint
        }
    }

    private fun buildRangeHint(): String? {
        if (isBlank(valueInfo?.min) && isBlank(valueInfo?.max)) {
            return valueInfo?.notice
        }
        if (!isBlank(valueInfo?.min)) {
            // Each bound is converted from valueInfo.unit into the current unit. A blank bound
            // keeps its previous value.
            minValue = ParseUtils.toDouble(StringFormatter.formatUnit(valueInfo?.min, valueInfo?.unit, unit, false))
        }
        if (!isBlank(valueInfo?.max)) {
            maxValue = ParseUtils.toDouble(StringFormatter.formatUnit(valueInfo?.max, valueInfo?.unit, unit, false))
        }
        val unitText = if (unit == 1) getString(Strings.unitMph) else getString(Strings.unitKmh)
        // "0.##" prints at most two decimals, so 12.5 shows "12.5" and 40.0 shows "40".
        val df = DecimalFormat("0.##")
        // With both bounds non-positive, null is returned and updateHint hides the title.
        if (minValue <= 0 && maxValue <= 0) {
            return null
        }
        return getString(Strings.acceleratorRangeHint, df.format(minValue), unitText, if (maxValue <= 0) "-" else df.format(maxValue), unitText)
    }

    private fun showUnitPicker() {
        // The arrow shows as expanded while the dialog is open and switches back in the dismiss
        // callback.
        binding.iconImage.setImageResource(Drawables.arrowExpanded)
        val dialog = SpeedUnitDialog()
        dialog.setDismissCallback(object : DialogLifecycleCallback {
            override fun onDismiss() {
                binding.iconImage.setImageResource(Drawables.arrowCollapsed)
            }
        })
        showDialogInChildFragment(dialog)
    }

    private fun submitValue(value: String, sendValue: String) {
        // If the host is not a ReleaseIdleSpeedLimitActivity, nothing is sent and no toast
        // appears. The first argument is 3 for this setting.
        if (isValueInRange(value)) {
            (safeContext as? ReleaseIdleSpeedLimitActivity)?.sendSettingValue(3, sendValue, valueInfo!!.enable, binding.enableCheckBox.isChecked)
        } else {
            shortToast(getString(Strings.valueOutOfRange))
        }
    }

    /**
     * Called by SpeedUnitDialog. Picking the current unit does nothing. The text is converted
     * before the bounds and hint are rebuilt.
     */
    fun setUnit(newUnit: Int) {
        if (unit != newUnit) {
            unit = newUnit
            updateUnitLabel()
            updateHint()
        }
    }

    fun getUnit(): Int = unit

    private fun isBlank(text: CharSequence?): Boolean = TextUtils.isEmpty(text)

    private fun isValueInRange(value: String): Boolean {
        if (value.isEmpty()) return false
        // Parsed as double, so the comparison works at the same precision as the bounds.
        val number = ParseUtils.toDouble(value)
        // A non-positive max with a positive min has no upper limit, as the "-" in the hint shows.
        if (maxValue <= 0 && minValue > 0) {
            return number >= minValue
        }
        // Inclusive range: with min 10 and max 120, "120" passes and "120.01" fails.
        return number in minValue..maxValue
    }
}
