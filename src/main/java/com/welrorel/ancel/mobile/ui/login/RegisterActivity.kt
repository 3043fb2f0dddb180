/*
 * Drives the registration screen. It caps username at 60 and password at 100 characters, then
 * sends both, with the rememberCheck state, to RegisterViewModel.register. Each message value
 * becomes a short toast. Each registerResult goes to handleResult first. A Result.Success opens
 * MainActivity and finishes only when its data is non-null. Otherwise it shows the
 * bound-device-not-found toast and the screen stays.
 */
package com.welrorel.ancel.mobile.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.welrorel.ancel.mobile.ui.main.MainActivity
import com.welrorel.ancel.mobile.viewmodel.RegisterViewModel
import com.welrorel.baselib.http.model.Result
import com.welrorel.baselib.ui.activity.BaseActivity
import com.welrorel.baselib.widget.toast.shortToast
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.LoginFormBinding
import res.R
import app.settings.SpanUtils as AgreementSpanUtil
import app.util.TextInputUtil

@AndroidEntryPoint
class RegisterActivity : Hilt_RegisterActivity<LoginFormBinding>() {

    private val viewModel: RegisterViewModel by viewModels()

    override fun createBinding(layoutInflater: LayoutInflater) = LoginFormBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        binding.apply {
            // errorText gets the text built by applyAgreementLinks with argument 2, while
            // LoginActivity passes 1 for its title.
            errorText.text = AgreementSpanUtil.applyAgreementLinks(this@RegisterActivity, errorText, 2)
            TextInputUtil.setMaxLength(usernameInput, 60)
            TextInputUtil.setMaxLength(passwordInput, 100)
            confirmButton.setOnClickListener { view -> register() }
        }
    }

    override fun initListener() {
        viewModel.message.observe(this) { message -> message.shortToast() }

        viewModel.registerResult.observe(this) { result ->
            handleResult(result)
            if (result is Result.Success) {
                if (result.data == null) {
                    getString(R.string.bound_device_not_found).shortToast()
                } else {
                    startActivity(Intent(this@RegisterActivity, MainActivity::class.java))
                    finish()
                }
            }
        }
    }

    /**
     * The inputs and checkbox are read when the button is clicked, so the values sent are the ones
     * on screen at that moment.
     */
    private fun register() {
        viewModel.register(this@RegisterActivity, binding.rememberCheck.isChecked, TextInputUtil.getTrimmedText(binding.usernameInput), TextInputUtil.getTrimmedText(binding.passwordInput))
    }
}
