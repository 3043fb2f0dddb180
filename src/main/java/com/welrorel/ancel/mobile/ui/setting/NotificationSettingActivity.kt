/*
 * Shows one checkbox bound to the AppSettings enabled flag and writes every user toggle straight
 * back to it.
 */
package com.welrorel.ancel.mobile.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.CompoundButton
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.CheckItemBinding
import app.settings.AppSettings

@AndroidEntryPoint
class NotificationSettingActivity : Hilt_NotificationSettingActivity<CheckItemBinding>() {

    override fun createBinding(inflater: LayoutInflater): CheckItemBinding {
        return CheckItemBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置初始状态
        binding.checkBox.isChecked = AppSettings.isEnabled()

        binding.checkBox.setOnCheckedChangeListener { button, isChecked ->
            onNotificationToggled(button, isChecked)
        }
    }

    private fun onNotificationToggled(button: CompoundButton, isChecked: Boolean) {
        // Saves on each change, with no check against the old value.
        AppSettings.setEnabled(isChecked)
    }
}
