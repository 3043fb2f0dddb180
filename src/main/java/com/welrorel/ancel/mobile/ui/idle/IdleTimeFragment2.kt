/*
 * Edits a duration in seconds. It shows a range hint built from the "data" argument, opens
 * IdleTimeFragment as a child dialog to pick a time, displays the pick as hours, minutes and
 * seconds, and on save sends it to ReleaseIdleSpeedLimitActivity. buildRangeHint, run from
 * initView, fills minSeconds and maxSeconds, which isInRange reads later. currentSeconds changes
 * only through displayTime, the dialog's callback.
 */
package com.welrorel.ancel.mobile.ui.idle

import android.os.Bundle
import android.view.View
import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo
import com.welrorel.baselib.widget.toast.shortToast
import app.databinding.ReleaseValueItemBinding
import app.ui.helpers.getSerializableCompat
import app.ui.helpers.showDialogInChildFragment
import res.Layouts
import res.Strings
import app.util.ParseUtils
import app.util.TextInputUtil

class IdleTimeFragment2 : IdleBaseFragment<ReleaseValueItemBinding>(Layouts.fragmentIdleTime) {

    private var valueInfo: ReleaseSTLValueInfo? = null
    /**
     * Both bounds start at 0 and are replaced only when the argument supplies them.
     */
    private var minSeconds = 0L
    private var maxSeconds = 0L
    /**
     * Starts at 0, so saving before any time is picked checks 0 against the range.
     */
    private var currentSeconds = 0L

    override val title: String?
        get() = valueInfo?.name

    override fun initView() {
        valueInfo = arguments?.getSerializableCompat("data", ReleaseSTLValueInfo::class.java)
        binding.setInfo(valueInfo)
        binding.root.isClickable = true
        binding.nameText.text = buildRangeHint()
        binding.containerLayout.setOnClickListener { onEditTimeClicked(it) }
        binding.actionButton.setOnClickListener { onSaveClicked(it) }
    }

    private fun buildRangeHint(): String? {
        // With neither bound, the notice becomes the hint and both bounds stay 0.
        if (valueInfo?.min.isNullOrEmpty() && valueInfo?.max.isNullOrEmpty()) {
            return valueInfo?.notice
        }
        if (!valueInfo?.min.isNullOrEmpty()) {
            minSeconds = ParseUtils.toFloat(valueInfo?.min).toLong()
        }
        var maxDescription = ""
        if (!valueInfo?.max.isNullOrEmpty()) {
            maxSeconds = ParseUtils.toFloat(valueInfo?.max).toLong()
            // The breakdown applies only to a max of 60 or more. For example, 5400 gives hours 1,
            // minutes 30, seconds 0, which prints "(1h30min)". A max of 45 adds no description.
            if (maxSeconds >= 60) {
                val hours = maxSeconds / 3600
                val minutes = (maxSeconds - hours * 3600) / 60
                val remainingSeconds = maxSeconds - hours * 3600 - minutes * 60
                val builder = StringBuilder()
                builder.append("(")
                if (hours > 0) {
                    builder.append(hours).append("h")
                }
                if (minutes > 0) {
                    builder.append(minutes).append("min")
                }
                if (remainingSeconds > 0) {
                    // Pads empty minutes only when hours are shown and minutes are 0, e.g. 3605 gives
                    // "(1h0min5s)".
                    if (hours > 0 && minutes == 0L) {
                        builder.append("0min")
                    }
                    builder.append(remainingSeconds).append("s")
                }
                builder.append(")")
                maxDescription = builder.toString()
            }
        }
        // The hint is built only when a bound is positive; otherwise nameText gets null.
        return if (minSeconds > 0 || maxSeconds > 0) {
            getString(
                Strings.timeRangeHint,
                minSeconds.toString(), "s",
                maxSeconds.toString(), "s",
                maxDescription
            )
        } else {
            null
        }
    }

    private fun isInRange(value: Long): Boolean {
        return value in minSeconds..maxSeconds
    }

    private fun onEditTimeClicked(v: View) {
        val dialog = IdleTimeFragment()
        dialog.setOnTimeSelectedListener { time -> displayTime(time) }
        val args = Bundle()
        // If nothing has been picked yet, the dialog opens at the stored valueInfo.value;
        // otherwise it opens at the last picked seconds.
        val value = if (TextInputUtil.getTrimmedText(binding.valueText).isEmpty()) valueInfo?.value else currentSeconds.toString()
        args.putString("idle_time", value)
        showDialogInChildFragment(dialog, args)
    }

    private fun onSaveClicked(v: View) {
        if (isInRange(currentSeconds)) {
            val value = currentSeconds.toString()
            val activity = safeContext as ReleaseIdleSpeedLimitActivity
            // Requires valueInfo to be set. The first argument is 2 for this setting.
            activity.sendSettingValue(2, value, valueInfo!!.enable, binding.enableCheckBox.isChecked)
        } else {
            shortToast(getString(Strings.valueOutOfRange))
        }
    }

    /**
     * Uses the same breakdown as buildRangeHint but without parentheses, so 125 shows "2min5s".
     * Zero seconds produces empty text.
     */
    private fun displayTime(seconds: Long) {
        currentSeconds = seconds
        val hours = seconds / 3600
        val minutes = (seconds - hours * 3600) / 60
        val remainingSeconds = seconds - hours * 3600 - minutes * 60
        val builder = StringBuilder()
        if (hours > 0) {
            builder.append(hours).append("h")
        }
        if (minutes > 0) {
            builder.append(minutes).append("min")
        }
        if (remainingSeconds > 0) {
            if (hours > 0 && minutes == 0L) {
                builder.append("0min")
            }
            builder.append(remainingSeconds).append("s")
        }
        binding.valueText.text = builder.toString()
    }
}
