/*
 * Runs the bottom-navigation tabs and the firmware upgrade flow around the VciApp singleton and
 * the default EventBus. initView restores or creates the two tab fragments and shows one, and
 * initData does the one-time set-up and the login. initListener registers this activity with
 * VciApp and EventBus, and releaseResources undoes both. An upgrade goes from onVciInitEnd to the
 * view model's check, then from an AUTO_UPGRADE event through a prompt to startFirmwareUpgrade.
 * Its progress dialog, kept in upgradeDialog, is updated by the install progress callback and
 * closed by onVciFwInstallEnd.
 */
package com.welrorel.ancel.mobile.ui.main

import android.content.Intent
import android.hardware.usb.UsbDevice
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.databinding.MainBottomNavBinding
import app.dialog.showMessageDialog
import app.elvemex.DeviceHelper
import app.res2.Ids
import app.res2.LayoutIds
import app.settings.UserSession
import app.util.PrefsUtils
import com.jaltanex.diaginfoloader.data.PkgVer
import com.welrorel.ancel.mobile.R
import com.welrorel.ancel.mobile.event.DeviceEvent
import com.welrorel.ancel.mobile.event.SettingsEvent
import com.welrorel.ancel.mobile.ui.home.DeviceFragment
import com.welrorel.ancel.mobile.ui.home.PersonalCenterFragment
import com.welrorel.ancel.mobile.viewmodel.MainViewModel
import com.welrorel.baselib.widget.dialog.BaseDialog
import com.welrorel.baselib.widget.toast.shortToast
import com.welrorel.vcilink.vcimanager.VciApp
import com.welrorel.vcilink.vcimanager.PluginInfo
import com.welrorel.vcilink.vcimanager.VciInfo
import com.welrorel.vcilink.vcimanager.VciListener
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import transport.VciFwInfo

/**
 * The main screen: the device tab and the personal centre in the bottom navigation. It sets up
 * the VCI link once, runs the automatic login, checks a newly initialised VCI against the bundled
 * firmware and answers the events that the app posts (firmware upgrade, language change).
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<MainBottomNavBinding>(), VciListener {

    private val viewModel: MainViewModel by viewModels()

    /**
     * Both fragments are kept and switched with hide and show rather than replaced, so each keeps
     * its state across tab changes.
     */
    private var deviceFragment: DeviceFragment? = null
    private var personalCenterFragment: PersonalCenterFragment? = null

    /** The firmware install progress, shown while an upgrade runs. */
    private var upgradeDialog: BaseDialog? = null

    override fun createBinding(inflater: LayoutInflater): MainBottomNavBinding {
        return MainBottomNavBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // After a recreate the fragment manager already holds the tabs.
        deviceFragment = supportFragmentManager.findFragmentByTag(TAG_DEVICE) as? DeviceFragment
        personalCenterFragment =
            supportFragmentManager.findFragmentByTag(TAG_PERSONAL) as? PersonalCenterFragment
        binding.bottomNavigation.inflateMenu(R.menu.main_tabs)
        binding.bottomNavigation.setOnNavigationItemSelectedListener {
            showTab(it.itemId)
            true
        }
        // The personal tab is reselected only when its fragment exists and is not hidden. A
        // missing fragment gives null, which is not false, so the device tab is the default.
        val current = if (personalCenterFragment?.isHidden == false) R.id.tab_personal else R.id.tab_device
        binding.bottomNavigation.selectedItemId = current
        showTab(current)
    }

    override fun initData() {
        super.initData()
        // The VCI link and the diagnosis loader are set up once per Application, when the main
        // screen first opens.
        if (VciApp.getInstance().config?.context !== applicationContext) {
            DeviceHelper.initDiagnostics(applicationContext)
            DeviceHelper.connectVci(applicationContext)
        }
        // The splash screen sets auto_login when it found the stored user.
        if (PrefsUtils.getBoolean("auto_login")) {
            // With no stored user or no email, no login is attempted.
            UserSession.getUser()?.email?.let { viewModel.autoLogin(it) }
        }
    }

    override fun initListener() {
        // VciApp is a singleton held through getInstance, so the listener must be removed in
        // releaseResources or it would keep calling a finished activity.
        VciApp.getInstance().addListener(this)
        EventBus.getDefault().register(this)
    }

    override fun releaseResources() {
        super.releaseResources()
        VciApp.getInstance().removeListener(this)
        EventBus.getDefault().unregister(this)
        // Closing the dialog and clearing the field makes any late install callback find null and
        // skip its update.
        upgradeDialog?.dismiss()
        upgradeDialog = null
    }

    private fun showTab(itemId: Int) {
        val ft = supportFragmentManager.beginTransaction()
        deviceFragment?.let { ft.hide(it) }
        personalCenterFragment?.let { ft.hide(it) }
        val fragment = if (itemId == R.id.tab_personal) {
            personalCenterFragment ?: PersonalCenterFragment().also {
                // The field is set before the commit, so a second showTab before the transaction
                // runs reuses this fragment instead of adding another.
                personalCenterFragment = it
                ft.add(binding.contentContainer.id, it, TAG_PERSONAL)
            }
        } else {
            deviceFragment ?: DeviceFragment().also {
                deviceFragment = it
                ft.add(binding.contentContainer.id, it, TAG_DEVICE)
            }
        }
        // Both tabs were hidden above, so showing the chosen one leaves one tab visible; commit
        // runs the transaction asynchronously.
        ft.show(fragment).commit()
    }

    /**
     * Request 1 (from the device tab's add button) scans for a new VCI; request 2 (a bonded BLE
     * device picked in the list) connects to it.
     */
    override fun onBluetoothReady() {
        super.onBluetoothReady()
        when (getRequestType()) {
            1 -> deviceFragment?.showAddDeviceDialog()
            2 -> deviceFragment?.unbindCurrentDevice()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceEvent(event: DeviceEvent) {
        if (event.type == DeviceEvent.EventType.AUTO_UPGRADE) {
            val pkgVer = event.value as? PkgVer ?: return
            // While the upgrade dialog is open, further upgrade events are ignored.
            if (upgradeDialog != null) return
            showMessageDialog(
                this,
                title = getString(R.string.fw_upgrade_title),
                content = getString(R.string.fw_upgrade_prompt, pkgVer.ver),
                negativeListener = { startFirmwareUpgrade(pkgVer) }
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSettingsEvent(event: SettingsEvent) {
        if (event.type == SettingsEvent.EventType.CHANGE_LANGUAGE) {
            // recreate runs initView again, which finds the tabs by their tags, and initData,
            // whose context check decides whether the set-up repeats.
            recreate()
        }
    }

    private fun startFirmwareUpgrade(pkgVer: PkgVer) {
        // Without a known VCI nothing happens, and no dialog is shown.
        val info = VciApp.getInstance().lastVciInfo ?: return
        // The dialog cannot be cancelled or closed by an outside touch, so it stays until
        // onVciFwInstallEnd or releaseResources dismisses it.
        upgradeDialog = BaseDialog(this, layoutId = LayoutIds.fragment_firmware_upgrade) { holder, _ ->
            holder.setText(Ids.pairFirstText, getString(R.string.fw_upgrading))
                .setText(Ids.pairSecondText, "0%")
        }.cancelable(false).canceledOnTouchOutside(false).apply { show() }
        VciApp.getInstance().requestInstall(VciFwInfo(info, pkgVer.path, true, pkgVer.ver))
    }

    override fun onVciInitEnd(code: Int, vciInfo: VciInfo?) {
        // A VCI that finished its start-up is compared with the firmware bundled in the assets.
        if (code == 0 && vciInfo != null) {
            // The view model is called on the UI thread whichever thread delivers the callback. A
            // non-zero code or a null VciInfo skips the check.
            runOnUiThread { viewModel.autoCheckFirmwareVer(vciInfo) }
        }
    }

    override fun onVciFwInstallProgress(
        vciInfo: VciInfo?, fullName: String?, bRunning: Boolean, tag: Long, total: Long
    ) {
        // Integer percent from the Long counters, e.g. 512 of 2048 gives 25. A zero total shows 0
        // instead of dividing by zero.
        val percent = if (total > 0) tag * 100 / total else 0
        runOnUiThread {
            upgradeDialog?.getViewHolder()?.setText(Ids.pairSecondText, "$percent%")
        }
    }

    override fun onVciFwInstallEnd(code: Int, vciInfo: VciInfo?, fileName: String?, reboot: Boolean) {
        runOnUiThread {
            // Code 0 counts as success and any other code shows the failure text. Clearing the
            // field makes later progress callbacks update nothing.
            upgradeDialog?.dismiss()
            upgradeDialog = null
            shortToast(getString(if (code == 0) R.string.fw_upgrade_success else R.string.fw_upgrade_failed))
        }
    }

    /**
     * The remaining VciListener events are not used by this screen.
     */
    override fun onStateChanged(state: Int, inited: Boolean, inWorkMode: Boolean, extend: String?) {}

    override fun onUsbAttached(device: UsbDevice?) {}

    override fun onUsbDetached(device: UsbDevice?) {}

    override fun onBusyChanged(isBusy: Boolean) {}

    override fun onBroadcast(intent: Intent?) {}

    override fun onProgress(tag: Long, total: Long) {}

    override fun onPluginInstallProgress(
        item: PluginInfo?, fileName: String?, bRunning: Boolean, tag: Long, total: Long
    ) {}

    override fun onPluginInstallEnd(code: Int, item: PluginInfo?, fileName: String?, reboot: Boolean) {}

    companion object {
        /**
         * The tags under which the tab fragments are added, and by which they are found again
         * after a recreate.
         */
        private const val TAG_DEVICE = "tab_device"
        private const val TAG_PERSONAL = "tab_personal"
    }
}
