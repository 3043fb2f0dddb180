/*
 * Shows a dialog that finds a diagnostic interface over Wi-Fi or by a BLE scan, lists what it
 * finds, connects to a row the user taps, and passes a verified device to the parent
 * DeviceFragment before closing. On first show it checks for an attached Wi-Fi device, and only if
 * none is listed does it start a BLE scan 200 ms later, after checking for an adapter, that
 * Bluetooth is on and that location is on. A tap closes any open links, switches VciApp to mode 16
 * and connects after 500 ms. The result comes back through the VciListener callbacks, which match
 * it to the tapped row through connectingIndex and connectingAddress. The flags scanning,
 * connecting, vciUnavailable, scanAllowed and wifiDeviceFound are shared by the receiver, the scan
 * callback, the click handlers and the VCI callbacks.
 */
package com.welrorel.ancel.mobile.ui.device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import adapter.NearbyDeviceAdapter

import app.ui.base.BaseDialogFragment

import app.databinding.DiagnosticListBinding

import app.dialog.showMessageDialog

import app.ext.dp

import res.R

import app.settings.UserSession

import app.util.AppLog
import app.util.AppUtils
import app.util.DateUtil
import app.util.DeviceUtils
import app.util.ScreenUtils
import app.util.StringUtils

import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.model.NearbyDevice
import com.welrorel.ancel.mobile.ui.home.DeviceFragment
import com.welrorel.baselib.app.BaseApplication
import com.welrorel.baselib.widget.decoration.DividerItemDecoration
import com.welrorel.baselib.widget.dialog.BaseDialog
import com.welrorel.baselib.widget.toast.shortToast
import com.welrorel.vcilink.vcimanager.BleVciManager
import com.welrorel.vcilink.vcimanager.VciApp
import com.welrorel.vcilink.vcimanager.VciManager
import com.welrorel.vcilink.vcimanager.VciInfo
import com.welrorel.vcilink.vcimanager.VciListener
import com.welrorel.vcilink.vcimanager.WifiVciMonitor

/**
 * Receives link events as a VciListener; it is added to VciApp in initView and removed in
 * onDestroyView, so callbacks only arrive while the view exists.
 */
@SuppressLint("MissingPermission")
class AddDeviceFragment : BaseDialogFragment<DiagnosticListBinding>(R.layout.diagnostic_list), VciListener {

    companion object {
        /**
         * Each call builds a new instance, so two calls show two dialogs.
         */
        fun show(manager: FragmentManager, tag: String? = null) {
            AddDeviceFragment().show(manager, tag)
        }
    }

    /**
     * Registered in onBindingReady and cleared in onDestroyView; while it is null,
     * startScanIfReady skips the enable request because of the safe call.
     */
    private var enableBtLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Null when the system gives no BluetoothManager or adapter; startScanIfReady then reports
     * that Bluetooth is not supported and stops.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Fetched from the adapter on the first scan attempt; if that returns null, startBleScan does
     * nothing and no scan state is set.
     */
    private var bleScanner: BluetoothLeScanner? = null
    /**
     * Guards both ends of a scan: startBleScan and stopBleScan do nothing when it already has the
     * wanted value, and onScanResult drops results once it is false.
     */
    private var scanning: Boolean = false
    private lateinit var mainHandler: Handler
    /**
     * True from the moment of a BLE tap until onVciInitEnd or a matching disconnect in
     * onStateChanged; while true, further taps are ignored and closing asks for confirmation.
     */
    private var connecting: Boolean = false
    /**
     * True while an attached Wi-Fi interface cannot be used; it blocks BLE taps and makes the
     * close icon ask for confirmation.
     */
    private var vciUnavailable: Boolean = false
    /**
     * The exit confirmation from the close icon; the 500 ms success tasks in onVciInitEnd cancel
     * it and set it back to null.
     */
    private var dialog: BaseDialog? = null
    /**
     * Starts true and is set false when the first scan starts, and nothing here sets it back, so
     * the receiver can only start a scan before any scan has run.
     */
    private var scanAllowed: Boolean = true

    /**
     * Creates the list adapter on first use without locking; every access goes through
     * getDeviceAdapter.
     */
    private val deviceAdapterLazy = lazy(LazyThreadSafetyMode.NONE) { NearbyDeviceAdapter() }

    /**
     * -1 and an empty address mean no pending BLE connect; both are set in the delayed connect
     * task and reset on failure or disconnect.
     */
    private var connectingIndex: Int = -1
    private var connectingAddress: String = ""
    /**
     * Set by tryConnectWifiVci; when true, the receiver does not start a BLE scan after Bluetooth
     * or location turns on.
     */
    private var wifiDeviceFound: Boolean = false

    /**
     * Registered in onStart and unregistered in onStop; when location or Bluetooth turns on it
     * starts a scan, but only while scanAllowed is true and no Wi-Fi device was listed.
     */
    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            AppLog.debug(classTag, "receiver: action = $action")
            if (action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                if (DeviceUtils.isLocationEnabled(hostContext)) {
                    if (scanAllowed) {
                        if (!wifiDeviceFound) {
                            startScanIfReady()
                        }
                    }
                }
            } else if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // A missing extra gives 0, which is not STATE_ON, so such a broadcast is ignored.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                AppLog.debug(classTag, "Bluetooth State = $state")
                if (state == BluetoothAdapter.STATE_ON) {
                    if (scanAllowed) {
                        if (!wifiDeviceFound) {
                            startScanIfReady()
                        }
                    }
                }
            }
        }
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Results that arrive after stopBleScan has cleared the flag are dropped.
            if (scanning) {
                val found = matchesSupportedName(result.device)
                if (found) {
                    addBleDevice(result.device)
                }
            }
        }
    }

    /**
     * Accepts only devices with a non-empty name. An empty or missing supported-name list accepts
     * every named device; otherwise the name must contain one entry as a substring, e.g. entry
     * "V1" matches "XV100" but not "X1V".
     */
    private fun matchesSupportedName(device: BluetoothDevice?): Boolean {
        val supportVciNames = BaseApplication.getInstance().getAppConfig()?.supportVciName()
        if (!TextUtils.isEmpty(device?.name)) {
            if (supportVciNames == null || supportVciNames.isEmpty()) {
                return true
            }
            supportVciNames.forEach {
                if (device!!.name.contains(it)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True clears the list and shows it; false keeps the list, and when it is empty it hides the
     * list and shows the not-found content instead of the finished message.
     */
    private fun setScanningState(scanning: Boolean) {
        if (scanning) {
            binding.contentLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.subtitleText.text = getString(R.string.device_scanning)
            getDeviceAdapter().data.clear()
            getDeviceAdapter().notifyDataSetChanged()
        } else {
            if (getDeviceAdapter().data.isEmpty()) {
                binding.subtitleText.text = getString(R.string.device_not_found)
                binding.recyclerView.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
            } else {
                binding.subtitleText.text = getString(R.string.device_scan_finished)
            }
        }
    }

    /**
     * Drops repeated advertisements from the same address, so a device that keeps advertising
     * during the scan is listed once, as deviceType 1 with status 0.
     */
    private fun addBleDevice(device: BluetoothDevice) {
        val exists = getDeviceAdapter().data.any { find ->
            TextUtils.equals(find.bleDevice?.address, device.address)
        }
        if (!exists) {
            val nearbyDevice = NearbyDevice(
                bleDevice = device,
                deviceName = device.name,
                deviceType = 1,
                connectionStatus = 0
            )
            getDeviceAdapter().addData(nearbyDevice)
        }
    }

    /**
     * A BLE row starts a connect; a Wi-Fi row, or a row without a BluetoothDevice, opens the Wi-Fi
     * settings.
     */
    private fun onDeviceClick(index: Int) {
        val devices = getDeviceAdapter().data
        val device = devices[index]
        if (device.deviceType != 2 && device.bleDevice != null) {
            val isConnected = BleVciManager.getInstance().isDeviceConnected(device.bleDevice)
            // Tapping the device that is already linked does nothing.
            if (isConnected) {
                return
            }
            // When a connect is pending or the Wi-Fi interface is unusable, the tap is ignored,
            // and the return below also keeps it from opening Wi-Fi settings.
            if (!connecting && !vciUnavailable) {
                stopBleScan()
                //停止搜索的时候隐藏 contentView
                binding.contentLayout.visibility = View.GONE
                //一旦点击某个设备，所有其他 BLE 设备的界面要全部更改
                val count = devices.size
                // Resets the previously tapped row to status 0; the range check covers the -1
                // start value and a list that has since shrunk.
                if (connectingIndex in 0..<count) {
                    devices[connectingIndex].connectionStatus = 0
                    getDeviceAdapter().notifyItemChanged(connectingIndex, 8)
                }
                // Both the BLE link and the TCP link are closed so that only the new connect is
                // open when the mode is switched.
                if (BleVciManager.getInstance().isConnected()) {
                    BleVciManager.getInstance().disconnectCurrent()
                }
                if (VciManager.getInstance().isConnected()) {
                    VciManager.getInstance().disconnect()
                }
                //当前点击的设备状态是正在连接
                device.connectionStatus = 1
                getDeviceAdapter().notifyItemChanged(index, 8)
                // onVciInitEnd picks its branch from currentMode, so the mode must be 16 before
                // the BLE connect starts.
                if (VciApp.getInstance().currentMode != 16) {
                    VciApp.getInstance().switchMode(16)
                }
                // The connect runs 500 ms later, after the earlier BLE and TCP links were closed
                // above. connecting is set at click time; connectingIndex and connectingAddress
                // are only set when it runs.
                connecting = true
                mainHandler.postDelayed({
                    connectingIndex = index
                    // The address is saved so that onVciInitEnd and onStateChanged can tell this
                    // device's events from those of other devices.
                    connectingAddress = device.bleDevice.address
                    BleVciManager.getInstance().connectDevice(device.bleDevice)
                }, 500)
            }
            return
        }
        //wifi 设备或没有蓝牙设备时打开 wifi 设置页面
        startActivity(AppUtils.getWifiSettingsIntent())
    }

    /**
     * Starts at most one scan, with no filters, in low-latency mode, and with report delay 0 so
     * each result reaches onScanResult at once; names are filtered in the callback.
     */
    private fun startBleScan() {
        if (!scanning) {
            scanAllowed = false
            if (bleScanner == null) {
                bleScanner = bluetoothAdapter?.bluetoothLeScanner
            }
            if (bleScanner != null) {
                scanning = true
                val settings = ScanSettings
                    .Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setReportDelay(0)
                    .build()
                bleScanner?.startScan(null, settings, scanCallback)
                // A scan ends after 10 000 ms at most; if it was already stopped, the task finds
                // scanning false and does nothing.
                mainHandler.postDelayed({
                    //10 s 后停止搜索
                    stopBleScan()
                }, 10_000)
                //修改界面状态为搜索中
                setScanningState(true)
            }
        }
    }

    /**
     * Clears the flag and updates the UI even when Bluetooth is no longer on; stopScan itself is
     * only called while the adapter state is STATE_ON.
     */
    private fun stopBleScan() {
        if (scanning) {
            scanning = false
            val state = bluetoothAdapter?.state
            if (state == BluetoothAdapter.STATE_ON) {
                bleScanner?.stopScan(scanCallback)
            }
            //修改界面状态
            setScanningState(false)
        }
    }

    /**
     * Called from onDestroyView so the launcher is unregistered and no longer held.
     */
    private fun unregisterEnableLauncher() {
        enableBtLauncher?.unregister()
        enableBtLauncher = null
    }

    /**
     * Checks run in a fixed order and the first failure stops the rest: no adapter, then Bluetooth
     * off (asks the user to turn it on), then location off; only when all three pass does the scan
     * start.
     */
    private fun startScanIfReady() {
        if (bluetoothAdapter == null) {
            //手机不支持 BLE 功能
            binding.subtitleText.text = getString(R.string.bluetooth_not_supported)
            shortToast(getString(R.string.bluetooth_not_supported))
            return
        }
        val enabled = bluetoothAdapter!!.isEnabled
        if (!enabled) {
            //蓝牙设备未开启
            binding.subtitleText.text = getString(R.string.bluetooth_disabled)
            // The launcher's result callback in onBindingReady runs this check again once the user
            // returns.
            enableBtLauncher?.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            return
        }
        if (!DeviceUtils.isLocationEnabled(hostContext)) {
            //系统没有开启定位功能
            binding.subtitleText.text = getString(R.string.location_disabled)
            return
        }
        startBleScan()
    }

    private fun getDeviceAdapter(): NearbyDeviceAdapter {
        return deviceAdapterLazy.value
    }

    /**
     * Lists an attached Wi-Fi interface as a deviceType 2 row and returns true, or returns false
     * when none is attached. Status 2 needs an open TCP link, a serial number and, when a style
     * list is configured, a matching style; e.g. with styles [3, 5] and style id 4 the row gets
     * status 1 and vciUnavailable becomes true.
     */
    private fun tryConnectWifiVci(): Boolean {
        var found = false
        if (WifiVciMonitor.isDeviceConnected()) {
            val wifiDevice = WifiVciMonitor.findAttachedDevice()
            if (wifiDevice != null) {
                //在这里把 ble 断开
                if (BleVciManager.getInstance().isConnected()) {
                    // The BLE link is closed before the Wi-Fi result is used.
                    BleVciManager.getInstance().disconnectCurrent()
                }
                val supportVciStyle = BaseApplication.getInstance().getAppConfig()?.supportVciStyle()
                val vciInfo = VciApp.getInstance().lastVciInfo
                val localTcpLink = VciManager.getInstance()
                var status: Int
                if (!localTcpLink.isConnected() || StringUtils.isEmptyOrNull(vciInfo?.vciSN)) {
                    status = 1
                    vciUnavailable = true
                } else {
                    if (supportVciStyle == null || supportVciStyle.isEmpty() ||
                        supportVciStyle.contains(vciInfo!!.vciStyleId())
                    ) {
                        status = 2
                        vciUnavailable = false
                        // parentFragment must be a DeviceFragment; the cast throws otherwise.
                        val device = BondedDevice(
                            id = 0,
                            userId = UserSession.getUserId(),
                            bleName = null,
                            bleAddress = null,
                            wifiName = wifiDevice.ssid,
                            serialNumber = VciApp.getInstance().lastVciInfo.vciSN ?: "",
                            bindType = 2,
                            lastConnectionTime = DateUtil.format2(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                            connectStatus = 2,
                        )
                        (parentFragment as DeviceFragment).onNewDeviceAdded(device)
                    } else {
                        status = 1
                        vciUnavailable = true
                    }
                }
                // The subtitle follows the vciUnavailable value set in the branches above.
                binding.subtitleText.text = if (vciUnavailable) {
                    getString(R.string.wifi_vci_unavailable)
                } else {
                    getString(R.string.wifi_vci_connected)
                }
                getDeviceAdapter().addData(
                    NearbyDevice(
                        bleDevice = null,
                        deviceName = wifiDevice.ssid,
                        deviceType = 2,
                        connectionStatus = status
                    )
                )
                found = true
            }
        }
        // Also written when nothing is found, so a false result clears an earlier true.
        wifiDeviceFound = found
        return found
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
        // Before API 33 the receiver is registered without flags; from API 33 it uses the overload
        // that takes an export flag.
        if (Build.VERSION.SDK_INT < 33) {
            hostContext.registerReceiver(stateReceiver, filter)
        } else {
            hostContext.registerReceiver(stateReceiver, filter, Context.RECEIVER_EXPORTED)
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with the registration in onStart, so state changes are only handled while the
        // dialog is started.
        hostContext.unregisterReceiver(stateReceiver)
    }

    override fun getWindowHeight(): Int {
        // The dialog height is 85% of the screen height, e.g. 2000 px gives 1700 px.
        return (ScreenUtils.getScreenHeight(hostContext) * 0.85).toInt()
    }

    override fun onBindingReady() {
        // mainHandler is lateinit, so it must be set here before any postDelayed call or the
        // access throws.
        this.mainHandler = Handler(Looper.getMainLooper())
        bluetoothAdapter = (hostContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        enableBtLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The launcher is only launched after a non-null adapter check in startScanIfReady, so
            // the adapter is non-null here.
            if (bluetoothAdapter!!.isEnabled) {
                startScanIfReady()
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
                binding.subtitleText.text = getString(R.string.bluetooth_disabled)
            }
        }
    }

    override fun initView() {
        // Registered here and removed in onDestroyView.
        VciApp.getInstance().addListener(this)
        binding.iconImage.setOnClickListener() {
            // Closing while a BLE connect is pending or the Wi-Fi VCI is unusable asks for
            // confirmation first. A new dialog is shown unless one already is, and the delayed
            // tasks in onVciInitEnd cancel the last one.
            if (connecting || vciUnavailable) {
                if (this.dialog?.isShowing != true) {
                    val message = getString(R.string.exit_connecting_confirm)

                    dialog = showMessageDialog(
                        hostContext,
                        2,
                        content = message,
                        negativeListener = {
                            if (connecting) {
                                BleVciManager.getInstance().disconnectCurrent()
                            }
                            (parentFragment as DeviceFragment).clearStaleBleDevice()
                            dismiss()
                        }
                    )
                }
                return@setOnClickListener
            }
            dismiss()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(hostContext, true))
        // Row positions go straight to onDeviceClick as list indices.
        getDeviceAdapter().setOnItemClickListener { _, _, position ->
            onDeviceClick(position)
        }
        binding.recyclerView.adapter = getDeviceAdapter()
    }

    override fun onFirstShow() {
        // A listed Wi-Fi device replaces the scan entirely; otherwise the scan checks start 200 ms
        // later through mainHandler.
        var displayed = tryConnectWifiVci()
        if (!displayed) {
            mainHandler.postDelayed({
                startScanIfReady()
            }, 200)
        }
    }

    /**
     * When Wi-Fi connects, the scan stops and the list is replaced by one Wi-Fi row with status 1
     * until onVciInitEnd decides; on disconnect each Wi-Fi row with a non-zero status is reset to
     * 0.
     */
    override fun onVciWifiConnectionStateChange(connected: Boolean) {
        AppLog.debug(classTag, "onVciWifiConnectionStateChange: connected = $connected")
        if (connected) {
            stopBleScan()
            if (WifiVciMonitor.isDeviceConnected()) {
                val device = WifiVciMonitor.findAttachedDevice()
                if (device != null) {
                    // The Wi-Fi interface is treated as unusable until initialization succeeds,
                    // which blocks BLE taps meanwhile.
                    vciUnavailable = true
                    if (BleVciManager.getInstance().isConnected()) {
                        BleVciManager.getInstance().disconnectCurrent()
                    }
                    binding.contentLayout.visibility = View.GONE
                    binding.subtitleText.text = getString(R.string.wifi_vci_unavailable)
                    getDeviceAdapter().data.clear()
                    getDeviceAdapter().notifyDataSetChanged()
                    getDeviceAdapter().addData(
                        NearbyDevice(
                            bleDevice = null,
                            deviceName = device.ssid,
                            deviceType = 2,
                            connectionStatus = 1
                        )
                    )
                }
            }
        } else {
            vciUnavailable = false
            for ((idx, Device) in getDeviceAdapter().data.withIndex()) {
                if (Device.deviceType == 2) {
                    if (Device.connectionStatus != 0) {
                        binding.subtitleText.text = getString(R.string.wifi_vci_disconnected)
                        Device.connectionStatus = 0
                        getDeviceAdapter().notifyItemChanged(idx, 8)
                    }
                }
            }
        }
    }

    /**
     * Clears both flags first, so the close icon stops asking for confirmation whatever the
     * result, then handles the result by the current VciApp mode.
     */
    override fun onVciInitEnd(error: Int, vciInfo: VciInfo?) {
        AppLog.debug(classTag, "onVciInitEnd: error = $error, vciInfo = $vciInfo")
        connecting = false
        vciUnavailable = false
        val supportVciStyle = BaseApplication.getInstance().getAppConfig()?.supportVciStyle()
        when (VciApp.getInstance().currentMode) {
            16 -> {
                val connected = BleVciManager.getInstance().isConnected()
                val connectedDevice = BleVciManager.getInstance().getConnectedDevice()
                // An init result is only applied to the row tapped last: the BLE link must be up
                // and its device address must equal connectingAddress.
                if (!connected || connectedDevice == null || connectedDevice.address != connectingAddress) {
                    return
                }
                val device = getDeviceAdapter().data[connectingIndex]
                // Success needs error 0, a non-empty serial number and, when a style list is
                // configured, a matching style; anything else falls through to the failure path
                // below.
                if (error == 0 && !StringUtils.isEmptyOrNull(vciInfo?.vciSN)) {
                    if (supportVciStyle == null || supportVciStyle.isEmpty() ||
                        supportVciStyle.contains(vciInfo!!.vciStyleId())
                    ) {
                        device.connectionStatus = 2
                        getDeviceAdapter().notifyItemChanged(connectingIndex, 8)
                        val bondedDevice = BondedDevice(
                            id = 0,
                            userId = UserSession.getUserId(),
                            bleName = device.bleDevice?.name,
                            bleAddress = device.bleDevice?.address,
                            wifiName = null,
                            serialNumber = vciInfo!!.vciSN,
                            bindType = 1,
                            lastConnectionTime = DateUtil.format2(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                            connectStatus = 1,
                        )
                        (parentFragment as DeviceFragment).onNewDeviceAdded(bondedDevice)
                        // Closes any exit confirmation and then this dialog after 500 ms;
                        // onDestroyView drops this task if the view goes first.
                        mainHandler.postDelayed({
                            if (dialog != null) {
                                dialog!!.cancel()
                                dialog = null
                            }
                            dismiss()
                        }, 500)
                        return
                    }
                }
                // On failure the row gets status 3, the pending connect is forgotten and the BLE
                // link is closed.
                device.connectionStatus = 3
                getDeviceAdapter().notifyItemChanged(connectingIndex, 8)
                connectingIndex = -1
                connectingAddress = ""
                BleVciManager.getInstance().disconnectCurrent()
            }
            32 -> {
                var index = -1
                // When several Wi-Fi rows exist, the last one is used.
                for ((idx, Device) in getDeviceAdapter().data.withIndex()) {
                    if (Device.deviceType == 2) {
                        index = idx
                    }
                }
                // Without a Wi-Fi row there is nothing to update, so the result is ignored.
                if (index < 0) {
                    return
                }
                val device = getDeviceAdapter().data[index]

                if (error == 0 && !StringUtils.isEmptyOrNull(vciInfo?.vciSN)) {
                    if (supportVciStyle == null || supportVciStyle.isEmpty() ||
                        supportVciStyle.contains(vciInfo!!.vciStyleId())
                    ) {
                        binding.subtitleText.text = getString(R.string.wifi_vci_connected)
                        device.connectionStatus = 2
                        getDeviceAdapter().notifyItemChanged(index, 8)
                        val bondedDevice = BondedDevice(
                            id = 0,
                            userId = UserSession.getUserId(),
                            bleName = null,
                            bleAddress = null,
                            wifiName = device.deviceName,
                            serialNumber = vciInfo!!.vciSN,
                            bindType = 2,
                            lastConnectionTime = DateUtil.format2(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                            connectStatus = 2,
                        )
                        (parentFragment as DeviceFragment).onNewDeviceAdded(bondedDevice)
                        mainHandler.postDelayed({
                            if (dialog != null) {
                                dialog!!.cancel()
                                dialog = null
                            }
                            dismiss()
                        }, 500)
                        return
                    }
                }
                // On failure the Wi-Fi row gets status 3 and the TCP link is closed.
                binding.subtitleText.text = getString(R.string.vci_connect_failed)
                device.connectionStatus = 3
                getDeviceAdapter().notifyItemChanged(index, 8)
                VciManager.getInstance().disconnect()
            }
        }
    }

    override fun onStateChanged(linkMode: Int, preConnected: Boolean, connected: Boolean, tag: String?) {
        AppLog.debug(
            classTag,
            "onLinkConnectState: linkMode = $linkMode, preConnected = $preConnected, connected = $connected, tag = $tag"
        )
        // Only BLE disconnects in mode 16 whose tag equals the pending address are handled; before
        // the 500 ms connect task runs, connectingAddress is still empty and no such tag matches.
        if (linkMode == 16 && !connected) {
            if (connectingAddress == tag) {
                val count = getDeviceAdapter().data.size
                if (connectingIndex in 0..<count) {
                    val device = getDeviceAdapter().data[connectingIndex]
                    if (device.connectionStatus != 0) {
                        device.connectionStatus = 0
                        getDeviceAdapter().notifyItemChanged(connectingIndex, 8)
                    }
                }
                // connecting is still true only when init has not finished, so the lost-connection
                // message is shown only for a connect that was still pending.
                if (connecting) {
                    connecting = false
                    //重置界面状态
                    binding.subtitleText.text = getString(R.string.bluetooth_connection_lost)
                    binding.contentLayout.visibility = View.VISIBLE
                }
                connectingIndex = -1
                connectingAddress = ""
            }
        }
    }

    override fun onDestroyView() {
        // The listener and the pending handler tasks are removed before the view goes, so no scan,
        // connect or dismiss task runs afterwards.
        VciApp.getInstance().removeListener(this)
        mainHandler.removeCallbacksAndMessages(null)
        unregisterEnableLauncher()
        stopBleScan()
        super.onDestroyView()
    }

    override fun isCancelable(): Boolean {
        return false
    }
}
