/*
 * Drives the login screen. It pre-fills a remembered email and passes the input and checkbox state
 * to LoginViewModel, then reacts to the view model's LiveData. Each message value is shown as a
 * short toast. Each loginResult goes to handleResult first. Only a Result.Success with non-null
 * data opens MainActivity and closes this screen. A success with null data shows the
 * bound-device-not-found toast and the screen stays open.
 */
package com.welrorel.ancel.mobile.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.welrorel.ancel.mobile.ui.main.MainActivity
import com.welrorel.ancel.mobile.viewmodel.LoginViewModel
import com.welrorel.baselib.http.model.Result
import com.welrorel.baselib.ui.activity.BaseActivity
import com.welrorel.baselib.widget.toast.shortToast
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.InputDialogBinding
import res.R
import app.settings.SpanUtils as AgreementSpanUtil
import app.util.PrefsUtils
import app.util.TextInputUtil

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity<InputDialogBinding>() {

    private val viewModel: LoginViewModel by viewModels()

    override fun createBinding(layoutInflater: LayoutInflater) = InputDialogBinding.inflate(layoutInflater)

    override fun initData() {
        // A saved recent_login_email fills the input and ticks checkBox. Without a saved value,
        // both keep their layout defaults.
        PrefsUtils.getString("recent_login_email")?.let {
            binding.apply {
                inputText.setText(it)
                checkBox.isChecked = true
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.apply {
            TextInputUtil.setMaxLength(inputText, 100)
            titleText.text = AgreementSpanUtil.applyAgreementLinks(this@LoginActivity, titleText, 1)
            cancelButton.setOnClickListener {
                // Here cancelButton starts login, and confirmButton below opens registration. The
                // login call gets checkBox.isChecked and the value returned by getTrimmedText at
                // click time.
                viewModel.validateAndLogin(this@LoginActivity, checkBox.isChecked, TextInputUtil.getTrimmedText(inputText))
            }
            confirmButton.setOnClickListener {
                startActivity(Intent(this@LoginActivity, RegisterActivity::class.java))
            }
        }
    }

    override fun initListener() {
        viewModel.message.observe(this) { message -> message.shortToast() }

        viewModel.loginResult.observe(this) { result ->
            handleResult(result)
            // Results other than Success only go through handleResult above, with no navigation.
            if (result is Result.Success) {
                if (result.data == null) {
                    getString(R.string.bound_device_not_found).shortToast()
                } else {
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    finish()
                }
            }
        }
    }
}
