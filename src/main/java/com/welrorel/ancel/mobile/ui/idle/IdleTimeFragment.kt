/*
 * Picker dialog for an idle time: it splits the seconds passed in the "idle_time" argument into
 * hours, minutes and seconds on three 00 to 59 pickers. The picked total is handed back in seconds
 * to the listener set by setOnTimeSelectedListener.
 */
package com.welrorel.ancel.mobile.ui.idle

import app.ui.base.BaseDialogFragment
import com.welrorel.ancel.mobile.R
import app.databinding.PickerDialogBaseBinding
import app.util.ParseUtils

class IdleTimeFragment : BaseDialogFragment<PickerDialogBaseBinding>(R.layout.picker_dialog_base) {

    private var onTimeSelected: ((Long) -> Unit)? = null

    override fun initView() = with(binding) {
        val idleTime = ParseUtils.parseLong(arguments?.getString("idle_time"))

        val listTime = mutableListOf<String>()
        for (i in 0 until 60) {
            listTime.add(if (i < 10) "0$i" else "$i")
        }

        picker1.setData(listTime)
        picker2.setData(listTime)
        picker3.setData(listTime)

        //拆分为时分秒
        val hour = idleTime / 3600
        // E.g. 3725 s gives hour 1, minute 2 and second 5.
        val minute = (idleTime - hour * 3600) / 60
        val second = idleTime - hour * 3600 - minute * 60

        // A part of 60 or more has no picker entry, so that picker keeps its default.
        if (hour < listTime.size) {
            picker1.setSelectedIndex(hour.toInt())
        }
        if (minute < listTime.size) {
            picker2.setSelectedIndex(minute.toInt())
        }
        if (second < listTime.size) {
            picker3.setSelectedIndex(second.toInt())
        }

        icon.setOnClickListener { dismiss() }
        button1.setOnClickListener { dismiss() }
        button2.setOnClickListener {
            // Only this button reports a value; the icon and the other button just close the
            // dialog.
            onTimeSelected?.invoke(selectedSeconds)
            dismiss()
        }
    }

    private val selectedSeconds: Long
        get() = with(ParseUtils) {
            parseInt(binding.picker1.getSelectedItem()) * 3600L +
                parseInt(binding.picker2.getSelectedItem()) * 60L +
                parseInt(binding.picker3.getSelectedItem())
        }

    fun setOnTimeSelectedListener(listener: ((Long) -> Unit)?) {
        onTimeSelected = listener
    }

    companion object
}
