/*
 * Hosts a toolbar-and-content screen that OBDDiagActivity opens from its third toolbar image;
 * initView sets nothing up, so only the inflated layout is shown.
 */
package com.welrorel.ancel.mobile.ui.obd

import android.os.Bundle
import android.view.LayoutInflater
import app.databinding.ToolbarContentBinding
import com.welrorel.baselib.ui.activity.BaseActivity

class ImInfoActivity : BaseActivity<ToolbarContentBinding>() {
    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun createBinding(layoutInflater: LayoutInflater) = ToolbarContentBinding.inflate(layoutInflater)
}
