/*
 * Opens a detail screen for one inspection record, titled with the car model, and fills its frame
 * with one of two record fragments. The extras set by start are passed on unchanged as that
 * fragment's arguments.
 */
package com.welrorel.ancel.mobile.ui.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.model.DetectRecord
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.FrameToolbarBinding
import app.ui.helpers.getParcelableCompat
import app.ui.helpers.replaceFragment

@AndroidEntryPoint
class InspectionRecordDetailsActivity : Hilt_InspectionRecordDetailsActivity<FrameToolbarBinding>() {


    companion object Launcher {
        /**
         * Device and record may be null; the keys match the ones the record fragments read from
         * their arguments.
         */
        fun start(ctx: Context, device: BondedDevice?, record: DetectRecord?) {
            ctx.startActivity(Intent(ctx, InspectionRecordDetailsActivity::class.java).apply {
                putExtra("bonded_device", device)
                putExtra("detect_record", record)
            })
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): FrameToolbarBinding {
        return FrameToolbarBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val record = intent.extras?.getParcelableCompat("detect_record", DetectRecord::class.java)
        binding.toolbar.setTitleText(record?.carModel)
        // A null record or an empty idleSpeedLimitInfo selects the DPF regeneration view;
        // otherwise the idle-speed records are shown.
        val fragment = if (record?.idleSpeedLimitInfo.isNullOrEmpty()) {
            DPFRegenRecordFragment()
        } else {
            IdleSpeedRecordFragment()
        }
        replaceFragment(
            binding.frameLayout.id,
            fragment,
            intent.extras
        )
    }


}
