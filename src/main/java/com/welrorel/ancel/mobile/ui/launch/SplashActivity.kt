/*
 * Decides the first screen at launch. It asks SplashViewModel to check login state, and when
 * loginState emits it opens MainActivity for true or LoginActivity for false.
 */
package com.welrorel.ancel.mobile.ui.launch

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.welrorel.ancel.mobile.ui.login.LoginActivity
import com.welrorel.ancel.mobile.ui.main.MainActivity
import com.welrorel.ancel.mobile.viewmodel.SplashViewModel
import com.welrorel.baselib.ui.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.FrameRootBinding

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity<FrameRootBinding>() {

    private val viewModel: SplashViewModel by viewModels()

    override fun createBinding(layoutInflater: LayoutInflater) = FrameRootBinding.inflate(layoutInflater)

    override fun initData() {
        viewModel.checkLoginState()
    }

    override fun initView(savedInstanceState: Bundle?) {
        //非任务根时直接关闭
        if (!isTaskRoot) {
            // isTaskRoot is false when this activity is started into a task that already holds
            // activities, so it closes without routing anywhere.
            finish()
        }
    }

    override fun initListener() {
        viewModel.loginState.observe(this) { isLoggedIn ->
            if (isLoggedIn) {
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
            // finish() runs after either branch, so pressing back on the next screen does not
            // return to this one.
            finish()
        }
    }
}
