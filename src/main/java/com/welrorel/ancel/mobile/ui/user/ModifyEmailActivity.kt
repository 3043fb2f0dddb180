/*
 * Edits the user's email: the field starts with the session email, the save button sends the
 * trimmed text through UserViewModel.updateEmail, and the emailResult observer completes the
 * change. The sent value lives in pendingEmail and in saved state, because the result arrives
 * later and a recreated activity still needs it to update the session and the recent login email.
 * ViewModel messages appear as short toasts.
 */
package com.welrorel.ancel.mobile.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import com.welrorel.ancel.mobile.R
import app.databinding.EditToolbarBinding
import resources.Strings
import app.settings.UserSession
import app.util.PrefsUtils
import app.util.TextInputUtil
import com.welrorel.ancel.mobile.viewmodel.UserViewModel
import com.welrorel.baselib.http.model.Result
import com.welrorel.baselib.widget.toast.shortToast

@AndroidEntryPoint
class ModifyEmailActivity : Hilt_ModifyEmailActivity<EditToolbarBinding>() {

    private val viewModel: UserViewModel by viewModels()

    /**
     * Last email sent for update; empty until save is tapped or it is restored from saved state.
     */
    private var pendingEmail: String = ""

    override fun createBinding(inflater: LayoutInflater): EditToolbarBinding {
        return EditToolbarBinding.inflate(inflater)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pending_email", pendingEmail)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Restored first, so a result delivered after recreation writes the email that was sent,
        // not an empty one.
        pendingEmail = savedInstanceState?.getString("pending_email") ?: ""
        binding.toolbar.setTitleText(R.string.label_change_email)
        // 设置输入限制
        TextInputUtil.setMaxLength(binding.inputEdit, 100)

        // 设置当前邮箱
        val currentEmail = UserSession.getUser()?.email
        // With no session user the value is null, which a TextView shows as empty.
        binding.inputEdit.setText(currentEmail)

        // 清空按钮点击
        binding.iconImage.setOnClickListener {
            binding.inputEdit.setText("")
        }

        // 保存按钮点击
        binding.actionButton.setOnClickListener {
            // Trimmed and stored before the call, so the success branch uses exactly what was sent
            // even if the field is edited meanwhile.
            pendingEmail = TextInputUtil.getTrimmedText(binding.inputEdit)
            viewModel.updateEmail(this, pendingEmail)
        }
    }

    override fun initListener() {
        viewModel.message.observe(this) { message ->
            shortToast(message)
        }

        viewModel.emailResult.observe(this) { result ->
            handleResult(result)

            // Only success closes the page. Other results go through handleResult and keep the page
            // open.
            if (result is Result.Success) {
                shortToast(getString(Strings.emailUpdateSuccess))

                // 更新最近使用的邮箱
                PrefsUtils.putString2("recent_login_email", pendingEmail)

                // 更新用户信息
                UserSession.getUser()?.let {
                    it.email = pendingEmail
                }
                UserSession.saveUser()

                finish()
            }
        }
    }
}
