/*
 * Shows a non-cancelable dialog that connects to one bonded VCI device over Bluetooth LE and
 * reports the result. onBindingReady reads the device from the arguments and asks the user to
 * enable Bluetooth if needed. startConnecting then switches the link mode and, 500 ms later on the
 * main-thread handler, passes the found device to the BLE manager. Results arrive through the
 * VciListener callbacks registered in initView. A failed or mismatched initialisation shows the
 * failure state, while a validated one shows success and dismisses after 500 ms. onDismiss
 * unregisters the listener and drops pending posts.
 */
package ui.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.ProgressListBinding2
import app.res2.LayoutIds
import app.res2.R
import app.settings.BluetoothHelper
import app.ui.base.BaseDialogFragment
import app.util.AppLog
import app.util.ScreenUtils
import app.util.StringUtils
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.baselib.app.BaseApplication
import com.welrorel.vcilink.vcimanager.BleVciManager
import com.welrorel.vcilink.vcimanager.VciApp
import com.welrorel.vcilink.vcimanager.VciInfo
import com.welrorel.vcilink.vcimanager.VciListener

/**
 * 连接设备对话框
 */
class ConnectDeviceFragment : BaseDialogFragment<ProgressListBinding2>(LayoutIds.fragment_connect_device), VciListener {
    
    /**
     * Main-looper handler that carries both the delayed connect and the delayed dismiss. onDismiss
     * clears it, so neither runs after the dialog closes.
     */
    private lateinit var mConnectHandler: Handler
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Its bleAddress selects the peripheral and filters state callbacks, and its serialNumber must
     * equal the connected VCI's.
     */
    private var connectDevice: BondedDevice? = null
    
    private lateinit var enableBluetoothLauncher: ActivityResultLauncher<Intent>


    override fun onBindingReady() {
        mConnectHandler = Handler(Looper.getMainLooper())
        
        val bluetoothManager = mContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        bluetoothAdapter = bluetoothManager?.adapter

        // Runs when the system enable-Bluetooth prompt returns. The result code is ignored and the
        // adapter state is checked directly, so declining leaves the not-enabled message.
        enableBluetoothLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (bluetoothAdapter?.isEnabled != true) {
                binding.subtitleText.text  = getString(R.string.bluetooth_not_enabled)
                binding.footerLayout.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
            }
            else {
                startConnecting()
            }
        }

        // 从参数中获取设备
        connectDevice = arguments?.getParcelable<BondedDevice>("connect_device")
        connectDevice?.let { device ->
            binding.statusText.text = device.deviceName
            // A device without a BLE address cannot be reached this way, so the content area is
            // shown with an empty subtitle and no connection is attempted.
            if (device.bleAddress.isNullOrBlank()) {
                binding.subtitleText.text  = ""
                binding.contentLayout.visibility = View.VISIBLE
                binding.footerLayout.visibility = View.GONE
            }
            else {
                if (bluetoothAdapter?.isEnabled != true) {
                    enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                } else {
                    startConnecting()
                }
            }
        }
    }

    override fun initData() {
    }

    override fun initView() {
        VciApp.getInstance().addListener(this)
        binding.iconImage.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Reports the dialog as not cancelable, which leaves the icon click and the success timer as
     * the dismiss paths shown here.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    /**
     * Puts the VCI into link mode 16, the same value onStateChanged filters on, then schedules the
     * connect. Both the launcher callback and onBindingReady reach this only once Bluetooth is
     * enabled.
     */
    private fun startConnecting() {
        // 切换连接模式
        if(VciApp.getInstance().currentMode != 16) {
            VciApp.getInstance().switchMode(16)
        }

        // 延迟500ms后连接设备
        connectHandlerPost()
    }

    private fun connectHandlerPost() {
        // The address is looked up when the delayed task runs, and the lookup result goes straight
        // to connectDevice.
        mConnectHandler.postDelayed({
            val device = BluetoothHelper.findDevice(bluetoothAdapter, connectDevice?.bleAddress)
            BleVciManager.getInstance().connectDevice(device)
        }, 500)
    }
    
    override fun onStateChanged(
        linkMode: Int,
        available: Boolean,
        connected: Boolean,
        tag: String?
    ) {
        // Only a disconnect in mode 16 whose tag equals this device's address counts as failure;
        // other events are just logged.
        AppLog.debug(TAG, "onLinkConnectState: linkMode = $linkMode, connected = $connected, tag = $tag")
        // 只处理当前设备的断开连接
        if (linkMode == 16 && !connected && connectDevice?.bleAddress == tag) {
            binding.subtitleText.text  = getString(R.string.connect_failed)
            binding.footerLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
        }
    }

    override fun onVciInitEnd(error: Int, vciInfo: VciInfo?) {
        AppLog.debug(TAG, "onVciInitEnd: error = $error, vciInfo = $vciInfo")
        // 获取应用配置中支持的 VCI 样式ID列表，为空时不做限制
        val supportVciStyle = BaseApplication.getInstance().config()?.supportVciStyle()?.let {
            // An empty style list becomes null, so it imposes no restriction, the same as having
            // no config.
            if (it.isNotEmpty()) {
                it
            } else {
                null
            }
        }
        // This fails if init reported an error, if the serial is empty (including a null vciInfo),
        // if the style is outside a non-empty allowed list, or if the serial differs from the
        // bonded one. For example, error 0 with an allowed style but another serial still fails.
        if (error != 0 || TextUtils.isEmpty(vciInfo?.getVciSN())
            || supportVciStyle != null && vciInfo?.vciStyleId() !in supportVciStyle
            || vciInfo?.getVciSN() != connectDevice?.serialNumber) {
            binding.subtitleText.text  = getString(R.string.connect_failed)
            binding.progressBar.visibility = View.GONE
            binding.secondaryIcon.visibility = View.VISIBLE
            binding.secondaryIcon.setImageResource(R.drawable.ic_connect_failed)
            // 如果连接设备的蓝牙地址不为空，且设备已连接，则断开连接
            if (!StringUtils.isEmptyOrNull(connectDevice?.bleAddress) &&
                BleVciManager.getInstance().isConnected) {
                BleVciManager.getInstance().disconnectCurrent()
            }
            return
        }
        binding.subtitleText.text  = getString(R.string.connect_success)
        binding.progressBar.visibility = View.GONE
        binding.secondaryIcon.visibility = View.VISIBLE
        binding.secondaryIcon.setImageResource(R.drawable.ic_connect_success)

        // The success state stays visible for 500 ms before the dialog is dismissed.
        mConnectHandler.postDelayed({
            dismiss()
        }, 500)
    }

    override fun onVciWifiConnectionStateChange(connected: Boolean) {
        AppLog.debug(TAG, "onVciWifiConnectionStateChange: connected = $connected")
        // When connected is true, the progress footer is shown while initialisation continues.
        // When it is false, the failure icon is shown but the layouts stay as they are.
        if (connected) {
            binding.subtitleText.text  = getString(R.string.vci_connected)
            binding.contentLayout.visibility = View.GONE
            binding.footerLayout.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
            binding.secondaryIcon.visibility = View.GONE
        } else {
            binding.subtitleText.text  = getString(R.string.connect_failed)
            binding.progressBar.visibility = View.GONE
            binding.secondaryIcon.visibility = View.VISIBLE
            binding.secondaryIcon.setImageResource(R.drawable.ic_connect_failed)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This pairs with addListener in initView, so a closed dialog stops receiving VCI events.
        VciApp.getInstance().removeListener(this)
        mConnectHandler.removeCallbacksAndMessages(null)
    }

    override fun getWindowHeight(): Int {
        // 70% of the screen height in pixels, e.g. 2000 becomes 1400.
        return ScreenUtils.getScreenHeight(mContext).times(0.7).toInt()
    }

    companion object {
        private const val TAG = "ConnectDeviceFragment"

        /**
         * 显示连接设备对话框
         * @param device 设备信息
         * @param fm FragmentManager
         */
        fun show(device: BondedDevice, fm: FragmentManager) {
            // The device is stored as a Parcelable argument under the key that onBindingReady
            // reads.
            val fragment = ConnectDeviceFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("connect_device", device)
                }
            }
            fragment.show(fm, "ConnectDeviceFragment")
        }
    }
}
