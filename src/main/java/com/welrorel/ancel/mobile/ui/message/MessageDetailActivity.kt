/*
 * Displays one app version log passed in through the intent. launch stores the log under
 * "app_version_log", and initData reads it back from the same key into the data binding.
 */
package com.welrorel.ancel.mobile.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.databinding.VersionLogBinding
import com.welrorel.ancel.mobile.model.AppVersionLog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MessageDetailActivity : Hilt_MessageDetailActivity<VersionLogBinding>() {
    override fun createBinding(layoutInflater: LayoutInflater) = VersionLogBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initListener() {}

    override fun initData() {
        // The key must match the one launch uses, and a missing extra gives the binding null.
        binding.setLog(intent.getParcelableExtra("app_version_log"))
    }

    companion object Launcher {
        /**
         * Adds no NEW_TASK flag, so the context given here is expected to be an Activity.
         */
        fun launch(ctx: Context, versionLog: AppVersionLog) {
            val intent = Intent(ctx, MessageDetailActivity::class.java)
            intent.putExtra("app_version_log", versionLog)
            ctx.startActivity(intent)
        }
    }
}
