/*
 * Shows one text passed in by the launching intent: Launcher.start stores the string under the
 * "dpf_instruction" extra and starts the activity, initData copies that extra into the title, and
 * onDestroy blanks the title again.
 */
package com.welrorel.ancel.mobile.ui.dpf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SimpleTextBinding

@AndroidEntryPoint
class DPFInstructionActivity : Hilt_DPFInstructionActivity<SimpleTextBinding>() {
    override fun onDestroy() {
        super.onDestroy()
        binding.titleText.text = ""
    }
    /**
     * 创建ViewBinding
     */
    override fun createBinding(layoutInflater: LayoutInflater) = SimpleTextBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        // getStringExtra gives null when the activity was started without the extra, and the title
        // then shows as empty.
        binding.titleText.text = intent.getStringExtra("dpf_instruction")
    }
    companion object Launcher {
        fun start(ctx: Context, param: String) {
            val intent = Intent(ctx, DPFInstructionActivity::class.java)
            intent.putExtra("dpf_instruction", param)
            ctx.startActivity(intent)
        }
    }
}
