/*
 * Edits the user's name: the field starts with the session username, save sends the trimmed text
 * through UserViewModel.updateName, and on a Success nameResult the session user gets the new
 * name, is saved, and the page closes. pendingName survives recreation through saved state, so a
 * late result still has the name that was sent.
 */
package com.welrorel.ancel.mobile.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import com.welrorel.ancel.mobile.R
import app.databinding.AltEditToolbarBinding
import resources.Strings
import app.settings.UserSession
import app.util.TextInputUtil
import com.welrorel.ancel.mobile.viewmodel.UserViewModel
import com.welrorel.baselib.http.model.Result
import com.welrorel.baselib.widget.toast.shortToast

@AndroidEntryPoint
class ModifyNameActivity : Hilt_ModifyNameActivity<AltEditToolbarBinding>() {

    private val viewModel: UserViewModel by viewModels()

    /**
     * Last name sent for update; the nameResult observer reads this, not the current field text.
     */
    private var pendingName: String = ""

    override fun createBinding(inflater: LayoutInflater): AltEditToolbarBinding {
        return AltEditToolbarBinding.inflate(inflater)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pending_name", pendingName)
    }

    override fun initView(savedInstanceState: Bundle?) {
        pendingName = savedInstanceState?.getString("pending_name") ?: ""
        binding.toolbar.setTitleText(R.string.label_change_name)
        // 设置输入限制
        TextInputUtil.setMaxLength(binding.inputEdit, 60)

        // 设置当前用户名
        val currentName = UserSession.getUser()?.username
        binding.inputEdit.setText(currentName)

        // 清空按钮点击
        binding.iconImage.setOnClickListener {
            binding.inputEdit.setText("")
        }

        // 保存按钮点击
        binding.actionButton.setOnClickListener {
            pendingName = TextInputUtil.getTrimmedText(binding.inputEdit)
            viewModel.updateName(this, pendingName)
        }
    }

    override fun initListener() {
        viewModel.message.observe(this) { message ->
            shortToast(message)
        }

        viewModel.nameResult.observe(this) { result ->
            handleResult(result)

            // Any other result only goes through handleResult and leaves the page open.
            if (result is Result.Success) {
                shortToast(getString(Strings.nameUpdateSuccess))

                // 更新用户信息
                UserSession.getUser()?.let {
                    // Skipped when no session user exists, yet saveUser still runs below.
                    it.username = pendingName
                }
                UserSession.saveUser()

                finish()
            }
        }
    }
}
