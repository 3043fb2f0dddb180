/*
 * Lets the user pick one of two data units, 0 from bottomLayout and 1 from topLayout, keeping the
 * binding index, AppSettings and prefs in step.
 */
package com.welrorel.ancel.mobile.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.databinding.SimpleConstraintBinding
import app.settings.AppSettings
import app.util.PrefsUtils
import com.welrorel.baselib.ui.activity.BaseActivity

class UnitSettingActivity : BaseActivity<SimpleConstraintBinding>() {

    override fun createBinding(inflater: LayoutInflater): SimpleConstraintBinding {
        return SimpleConstraintBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置当前选中的单位
        binding.setIndex(AppSettings.getDataUnit())

        binding.bottomLayout.setOnClickListener {
            onMetricSelected(it)
        }

        binding.topLayout.setOnClickListener {
            onImperialSelected(it)
        }
    }

    private fun onMetricSelected(view: View) {
        setUnit(0)
    }

    private fun onImperialSelected(view: View) {
        setUnit(1)
    }

    private fun setUnit(unit: Int) {
        val currentUnit = AppSettings.getDataUnit()

        // Tapping the unit already chosen writes nothing; with 1 stored, a tap on topLayout leaves
        // all three as they are, while a tap on bottomLayout moves all three to 0.
        if (currentUnit != unit) {
            binding.setIndex(unit)
            AppSettings.setDataUnit(unit)
            PrefsUtils.putInt2("data_unit", unit)
        }
    }
}
