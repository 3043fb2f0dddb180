/*
 * Shows the about screen: it inflates the image-toolbar layout as its binding and fills the
 * subtitle with the app version name, registering no listeners.
 */
package com.welrorel.ancel.mobile.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ImageToolbarBinding
import res.Strings
import app.util.AppUtils

@AndroidEntryPoint
class AboutAppActivity : Hilt_AboutAppActivity<ImageToolbarBinding>() {
    override fun createBinding(layoutInflater: LayoutInflater): ImageToolbarBinding {
        return ImageToolbarBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The version name fills the format argument of Strings.aboutVersion.
        binding.subtitleText.text = getString(Strings.aboutVersion, AppUtils.getVersionName())
    }

    override fun initListener() {

    }

}
