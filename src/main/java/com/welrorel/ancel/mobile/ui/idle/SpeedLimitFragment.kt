/*
 * Page for the idle speed limit: it reads a ReleaseSTLValueInfo from its arguments, shows the
 * allowed range in the chosen speed unit and sends the typed value to the host activity.
 * buildRangeHint converts the item's min and max into the current unit and stores them. isInRange
 * checks input against these stored bounds, so the hint must be rebuilt whenever the unit changes.
 * setSpeedUnit updates the typed value and the hint together.
 */
package com.welrorel.ancel.mobile.ui.idle

import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo
import com.welrorel.ancel.mobile.R
import com.welrorel.baselib.widget.listener.DialogLifecycleCallback
import com.welrorel.baselib.widget.toast.shortToast
import app.databinding.ReleaseStlBaseBinding
import app.ui.helpers.placeCursorAtEnd
import app.ui.helpers.showDialogInChildFragment
import java.text.DecimalFormat
import mmkv.MMKVUtil
import app.settings.AppSettings
import app.settings.DecimalInputFilter
import app.settings.StringFormatter
import app.util.BundleUtil
import app.util.ParseUtils
import app.util.TextInputUtil

/**
 * 怠速速度限制页面
 */
class SpeedLimitFragment :
    IdleBaseFragment<ReleaseStlBaseBinding>(R.layout.release_stl_base) {
    private var speedLimitInfo: ReleaseSTLValueInfo? = null
    /**
     * Bounds in the current unit, set by buildRangeHint; an empty min or max in the item leaves
     * the previous value.
     */
    private var minSpeed = 0.0
    private var maxSpeed = 0.0
    /**
     * 0 means km/h and 1 means mph, as the unit labels below show; it starts from the app setting.
     */
    private var speedUnit: Int = AppSettings.speedUnit

    override val title: String?
        get() = speedLimitInfo?.name

    override fun initData() {
        super.initData()

        speedLimitInfo = BundleUtil.getSerializable(arguments, "data", ReleaseSTLValueInfo::class.java)
        binding.setValueInfo(speedLimitInfo)
        // speedLimitInfo must be set before refreshNotice, which derives the bounds from it.
        refreshUnitViews()
        refreshNotice()
    }

    override fun initView() = with(binding) {
        root.isClickable = true
        valueEdit.filters = arrayOf<InputFilter>(DecimalInputFilter(2))
        nameText.visibility = if (arguments?.getString("car_id") == "3188") View.VISIBLE else View.GONE

        valueEdit.post { valueEdit.placeCursorAtEnd(); showActivityLoading() }
        contentLayout.setOnClickListener {
            binding.valueEdit.clearFocus()
            hideActivityLoading()
            showInfoDialog()
        }

        confirmButton.setOnClickListener {
            binding.valueEdit.clearFocus()
            hideActivityLoading()
            // The chosen unit is saved to the app setting and to MMKV before the value is sent.
            AppSettings.speedUnit = speedUnit
            MMKVUtil.putInt("speed_limit_unit", speedUnit)
            val value = TextInputUtil.getTrimmedText(binding.valueEdit)
            // The range check uses the raw value in the chosen unit; in mph, the sent value is
            // first passed to formatUnit with mph as its source and unit 0 as its target.
            submitSpeedLimit(
                value,
                if (speedUnit == 1) StringFormatter.formatUnit(
                    value,
                    "mph",
                    0,
                    false
                ) else value
            )
        }
    }

    private fun isEmptyText(sequence: CharSequence?): Boolean {
        return TextUtils.isEmpty(sequence)
    }

    private fun submitSpeedLimit(value: String, display: String) {
        if (!isInRange(value)) {
            shortToast(getString(R.string.illegal_input))
            return
        }
        (safeContext as? ReleaseIdleSpeedLimitActivity)?.sendSettingValue(
            1, display, speedLimitInfo!!.enable, binding.enableCheckBox.isChecked
        )
    }

    private fun refreshNotice() {
        val notice = buildRangeHint()
        if (TextUtils.isEmpty(notice)) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.text = notice
        }
    }

    private fun refreshUnitViews() = with(binding) {
        stateText.text = if (speedUnit == 0) getString(R.string.unit_kmh) else getString(R.string.unit_mph)
        // The typed text is read as being in the other unit and converted to speedUnit, e.g. after
        // a switch to 1, a km/h value becomes mph.
        if (!TextUtils.isEmpty(TextInputUtil.getTrimmedText(valueEdit))) {
            val text = StringFormatter.formatUnit(
                TextInputUtil.getTrimmedText(valueEdit),
                getString(if (speedUnit == 0) R.string.unit_mph else R.string.unit_kmh),
                speedUnit, false
            )
            valueEdit.setText(text)
        }
    }

    private fun showInfoDialog() {
        binding.iconView.setImageResource(R.drawable.ic_action_enable_active)
        val dialog = SpeedUnitDialog().apply {
            // The icon shows the active drawable while the unit dialog is open and is reset when
            // it is dismissed.
            setDismissCallback(object : DialogLifecycleCallback {
                override fun onDismiss() {
                    this@SpeedLimitFragment.binding.iconView.setImageResource(R.drawable.ic_action_enable)
                }
            })
        }
        showDialogInChildFragment(dialog)
    }

    fun setSpeedUnit(speedUnit: Int) {
        // The guard matters: without it, refreshUnitViews would convert the typed value a second
        // time.
        if (this.speedUnit != speedUnit) {
            this.speedUnit = speedUnit
            refreshUnitViews()
            refreshNotice()
        }
    }

    fun buildRangeHint(): String? {
        // With neither bound set, the item's own notice is shown instead of a range.
        if (isEmptyText(speedLimitInfo?.min) && isEmptyText(speedLimitInfo?.max)) {
            return speedLimitInfo?.notice
        }
        if (!isEmptyText(speedLimitInfo?.min)) {
            minSpeed = ParseUtils.toDouble(
                StringFormatter.formatUnit(
                    speedLimitInfo?.min,
                    speedLimitInfo?.unit,
                    speedUnit, false
                )
            )
        }
        if (!isEmptyText(speedLimitInfo?.max)) {
            maxSpeed = ParseUtils.toDouble(
                StringFormatter.formatUnit(
                    speedLimitInfo?.max,
                    speedLimitInfo?.unit,
                    speedUnit, false
                )
            )
        }
        val unit =
            if (speedUnit == 1) getString(R.string.unit_mph) else getString(R.string.unit_kmh)
        val format = DecimalFormat("0.##")
        // No hint is given when both bounds are at or below 0. A max at or below 0 is shown as
        // "-", e.g. min 10 and max 0 in km/h give 10 to -.
        if (minSpeed <= 0 && maxSpeed <= 0) {
            return null
        }
        val max = if (maxSpeed <= 0) "-" else format.format(maxSpeed)
        return getString(
            R.string.fcar_speed_range, format.format(minSpeed), unit, max, unit
        )
    }

    fun getSpeedUnit(): Int = speedUnit


    /**
     * 判断是否在范围内
     */
    fun isInRange(value: String?): Boolean {
        if (isEmptyText(value)) {
            return false
        }
        val speed = ParseUtils.toDouble(value)
        // A non-positive max with a positive min has no upper limit, as the "-" in the hint shows.
        if (maxSpeed <= 0 && minSpeed > 0) {
            return speed >= minSpeed
        }
        // Otherwise the range is closed on both ends, e.g. with 10 to 120, 120 passes and 120.5
        // fails.
        return speed in minSpeed..maxSpeed
    }
}
