/*
 * Shows the session user's profile and opens the name or email editor when bodyLayout or
 * headerLayout is tapped. The user is bound again in every onResume, so after an editor updates
 * UserSession and finishes, returning here shows the new values.
 */
package com.welrorel.ancel.mobile.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.UserProfileBinding
import app.settings.UserSession
import navigation.Navigator

/**
 * 用户信息页面
 */
@AndroidEntryPoint
class UserInformationActivity : Hilt_UserInformationActivity<UserProfileBinding>() {

    override fun createBinding(inflater: LayoutInflater): UserProfileBinding {
        return UserProfileBinding.inflate(inflater)
    }

    override fun onResume() {
        // Binding here rather than in initView is what picks up changes made on the editor
        // screens; a null user is passed to the binding as is.
        super.onResume()
        // 每次回到页面时刷新用户信息
        binding.setUser(UserSession.getUser())
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 用户名点击
        binding.bodyLayout.setOnClickListener {
            openModifyName(it)
        }

        // 邮箱点击
        binding.headerLayout.setOnClickListener {
            openModifyEmail(it)
        }
    }

    override fun initListener() {}

    /**
     * 打开修改用户名页面
     */
    private fun openModifyName(view: View) {
        Navigator.getInstance().startActivity(this, ModifyNameActivity::class.java)
    }

    /**
     * 打开修改邮箱页面
     */
    private fun openModifyEmail(view: View) {
        Navigator.getInstance().startActivity(this, ModifyEmailActivity::class.java)
    }
}
