/*
 * Shows the account and settings page. initView wires each panel to another screen, a web page, a
 * dialog or a view-model call, and onResume refreshes the username and unit label. Update, logout
 * and deactivation requests go to the activity-scoped view model. Their results come back through
 * the LiveData observers set in onViewReady. hasNewVersion and isFirstLoad link those observers to
 * the click handlers.
 */
package com.welrorel.ancel.mobile.ui.home

import androidx.fragment.app.activityViewModels
import app.ui.base.BaseFragment
import com.welrorel.ancel.mobile.ui.feedback.FeedbackActivity
import com.welrorel.ancel.mobile.ui.help.AboutAppActivity
import com.welrorel.ancel.mobile.ui.help.AncelWebActivity
import com.welrorel.ancel.mobile.ui.login.LoginActivity
import com.welrorel.ancel.mobile.ui.message.MessageCenterActivity
import com.welrorel.ancel.mobile.ui.record.InspectionRecordActivity
import com.welrorel.ancel.mobile.ui.setting.LanguageSettingActivity
import com.welrorel.ancel.mobile.ui.setting.NotificationSettingActivity
import com.welrorel.ancel.mobile.ui.setting.UnitSettingActivity
import com.welrorel.ancel.mobile.ui.user.UserInformationActivity
import com.welrorel.ancel.mobile.viewmodel.PersonalCenterViewModel
import com.welrorel.baselib.app.BaseApplication
import com.welrorel.baselib.http.model.Result
import com.welrorel.baselib.util.lang.Lang
import com.welrorel.baselib.widget.dialog.BaseDialog
import com.welrorel.baselib.widget.toast.shortToast
import app.databinding.BaseMainPageBinding
import app.dialog.showMessageDialog
import navigation.Navigator
import res.LayoutIds
import res.StringIds
import res.ViewIds
import app.settings.AppSettings
import app.settings.UserSession
import app.util.AppUtils

class PersonalCenterFragment : BaseFragment<BaseMainPageBinding>(LayoutIds.personalCenter) {
    /**
     * Scoped to the host activity, so this fragment shares one instance and its LiveData with the
     * activity and any sibling fragment that asks for the same type.
     */
    private val viewModel by activityViewModels<PersonalCenterViewModel>()
    /**
     * Cleared by the first non-loading update result, which that observer uses only to set state
     * and the title, with no dialog or toast.
     */
    private var isFirstLoad = true
    /**
     * Written only by the update observer; the top panel reads it to open the update dialog
     * straight away instead of checking again.
     */
    private var hasNewVersion = false

    override fun initView() {
        binding.apply {
            subtitleLabel.text = Lang.findLangName(AppSettings.language)
            titleLabel.text = getString(StringIds.versionFormat, AppUtils.getVersionName())

            toolbar.setRightClickListener {
                Navigator.instance().startActivity(safeContext, MessageCenterActivity::class.java)
            }
            middlePanel.setOnClickListener {
                Navigator.instance().startActivity(safeContext, UserInformationActivity::class.java)
            }
            sideLayout.setOnClickListener {
                Navigator.instance().startActivity(safeContext, InspectionRecordActivity::class.java)
            }
            panelTwo.setOnClickListener {
                Navigator.instance().startActivity(safeContext, NotificationSettingActivity::class.java)
            }

            bottomPanel.setOnClickListener {
                Navigator.instance().startActivity(safeContext, UnitSettingActivity::class.java)
            }
            panelOne.setOnClickListener {
                Navigator.instance().startActivity(safeContext, LanguageSettingActivity::class.java)
            }
            panelThree.setOnClickListener {
                // Drops the first and last characters of the privacy policy string, so a
                // 16-character string gives the 14 between them; the string needs at least two
                // characters.
                val title = safeContext.getString(StringIds.privacyPolicy).let {
                    it.substring(1, safeContext.getString(StringIds.privacyPolicy).length - 1)
                }
                AncelWebActivity.start(safeContext, title, BaseApplication.instance().config()?.privacyAgreementLink())
            }
            footerLayout.setOnClickListener {
                AncelWebActivity.start(safeContext, null, BaseApplication.instance().config()?.helperCenterLink())
            }
            topPanel.setOnClickListener {
                // Once a check has found a newer version, a tap opens the update dialog without a
                // new request; otherwise a visible check runs and its result reaches the update
                // observer.
                if (hasNewVersion) { //检测到新版本
                    showLogoutConfirm()
                } else {
                   viewModel.checkAppUpdate()
                }
            }
            contentLayout.setOnClickListener {
                Navigator.instance().startActivity(safeContext, FeedbackActivity::class.java)
            }
            headerLayout.setOnClickListener {
                Navigator.instance().startActivity(safeContext, AboutAppActivity::class.java)
            }
            cancelButton.setOnClickListener {
                // Logging out sits in the negative listener of this dialog; navigation happens
                // later in the logoutResult observer.
                showMessageDialog(
                    safeContext,
                    1,
                    content = getString(StringIds.logoutConfirm),
                    negativeListener = { viewModel.logout() }
                )
            }
            confirmButton.setOnClickListener { //账号注销
                // Confirm dismisses the dialog before calling deactivateAccount; the login screen
                // opens only when deactivateResult reports Success.
                BaseDialog(safeContext, layoutId = LayoutIds.dialogDeactivateAccount) { holder, dialog ->
                    holder.setOnClickListener(ViewIds.dialogCancel) {
                        dialog.dismiss()
                    }.setOnClickListener(ViewIds.dialogConfirm) {
                        dialog.dismiss()
                        viewModel.deactivateAccount()
                    }
                }.show()
            }
        }
    }

    override fun onFirstVisible() { //first auto check for update
        viewModel.checkAppUpdate(false)
    }

    override fun onResume() {
        super.onResume()
        binding.apply {
            // Read again on every resume, so a username or unit changed while another screen was
            // open shows on return.
            val user = UserSession.user()
            unitText.text = user?.username
            // Only 0 picks the primary unit label; any other value shows the secondary one.
            valueText.text = if (AppSettings.dataUnit() == 0) {
                getString(StringIds.dataUnitPrimary)
            } else {
                getString(StringIds.dataUnitSecondary)
            }
        }
    }

    override fun onViewReady() {
        viewModel.updateVersionResult.observe(this) {
            // With the error toasts off, a failed check shows no error. It falls through as "no new
            // version", and after the first load it shows the latest-version toast.
            handleResult(it, showErrorToast = false, showExceptionToast = false)
            // Loading results stop here, so hasNewVersion and isFirstLoad keep their values until
            // a final result arrives.
            if (it is Result.Loading) {
                return@observe
            }
            hasNewVersion = if (it is Result.Success && it.data != null) {
                val info = it.data!!
                // Compares the server version code with the installed one: 12 against 11 marks a
                // new version and puts the uppercased filever in the title, while 11 against 11
                // leaves the version-name title. An error or null data gives false.
                val newVersion = info.version > AppUtils.getVersionCode()
                if (newVersion) {
                    binding.titleLabel.text =
                        getString(
                            StringIds.newVersionFormat,
                            info.filever.uppercase()
                        ) //show the latest version number
                }
                newVersion
            } else {
                false
            }
            if (isFirstLoad) { //如果是第一次加载，忽略提示
                isFirstLoad = false
                return@observe
            }
            // Only results after the first one reach here: a newer version opens the update
            // dialog, otherwise the latest-version toast shows.
            if (hasNewVersion) {
                showLogoutConfirm()
            } else {
                getString(StringIds.latestVersionToast).shortToast()
            }
        }
        viewModel.logoutResult.observe(this) {
            // Every emitted value opens the login screen, since the result is not checked.
            Navigator.instance().startActivity(safeContext, LoginActivity::class.java, true)
        }
        viewModel.deactivateResult.observe(this) {
            handleResult(it)
            if (it is Result.Success) {
                Navigator.instance()
                    .startActivity(safeContext, LoginActivity::class.java, true)
            }
        }
    }

    private fun showLogoutConfirm() {
        // Shows the update prompt; its negative listener opens the app store through AppUtils.
        showMessageDialog(
            safeContext,
            title = getString(StringIds.updateTitle),
            content = getString(StringIds.updateContent),
            negativeListener = { AppUtils.openAppStore(safeContext) }
        )
    }
}
