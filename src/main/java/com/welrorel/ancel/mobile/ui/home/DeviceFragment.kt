/*
 * Shows the bonded devices that the shared DeviceViewModel loads and keeps each row's
 * connectStatus in step with VciApp connection events. When bondedDevices emits a result, the list
 * fills the adapter, a stored BLE profile with no matching row is dropped, and an already
 * connected VCI is matched to its row. The VciListener callbacks and the user actions (tap, detect
 * button, swipe to unbind) change the adapter's data objects in place. Each change is redrawn with
 * notifyItemChanged using payload 8, and saved through viewModel.updateDevice, bindDevice or
 * unbindDevice. The listener is added in initView and removed in onDestroyView.
 */
package com.welrorel.ancel.mobile.ui.home

import adapter.BondedDeviceAdapter
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import ui.bluetooth.ConnectDeviceFragment
import com.welrorel.ancel.mobile.channel.AppChannel
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.ui.device.AddDeviceFragment
import com.welrorel.ancel.mobile.ui.main.MainActivity
import com.welrorel.ancel.mobile.ui.menu.DetectActivity
import com.welrorel.ancel.mobile.viewmodel.DeviceViewModel
import com.welrorel.baselib.app.BaseApplication
import com.welrorel.baselib.http.model.Result
import com.welrorel.baselib.widget.decoration.SpaceItemDecoration
import com.welrorel.baselib.widget.toast.shortToast
import com.welrorel.vcilink.vcimanager.BleVciManager
import com.welrorel.vcilink.vcimanager.VciApp
import com.welrorel.vcilink.vcimanager.VciInfo
import com.welrorel.vcilink.vcimanager.VciListener
import app.databinding.ToolbarRecyclerBaseBinding
import app.vci.device.DeviceProfile
import app.dialog.showMessageDialog
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import java.util.Collections
import ui.swipe.DeleteSwipeCallback
import app.util.AppUtils
import app.util.DateUtil
import app.util.PrefsUtils
import app.util.SizeUtils
import app.util.StringUtils
import app.res2.Ids
import app.res2.Layouts
import app.res2.Strings

class DeviceFragment :
    BaseFragment<ToolbarRecyclerBaseBinding>(Layouts.fragment_device), VciListener {

    /**
     * Scoped to the activity, so other screens of the same activity share this model's device list
     * and results.
     */
    private val viewModel by activityViewModels<DeviceViewModel>()

    /**
     * Its data list is the working copy of the devices; callbacks below change its items directly
     * and then notify by index.
     */
    private lateinit var deviceListAdapter: BondedDeviceAdapter

    override fun initData() {
        viewModel.loadBondedDevices()
    }

    override fun initView() {
        VciApp.getInstance().addListener(this)
        deviceListAdapter = BondedDeviceAdapter()
        deviceListAdapter.addChildClickViewIds(Ids.detect)
        deviceListAdapter.setOnItemClickListener(itemClickListener)
        deviceListAdapter.setOnItemChildClickListener(itemChildClickListener)

        with(binding) {
            // The toolbar's right action starts permission request 1 only when the host is a
            // MainActivity; on any other host the click does nothing.
            toolbar2.setRightClickListener {
                (safeContext as? MainActivity)
                    ?.startPermissionRequest(1)
            }

            recyclerView.layoutManager =
                LinearLayoutManager(safeContext, LinearLayoutManager.VERTICAL, false)
            // On the TTS channel each row gets Rect(10dp, 0, 10dp, 12dp); otherwise Rect(0, 2dp,
            // 0, 6dp) in left, top, right, bottom order.
            val divider = if (AppChannel.isTts()) {
                val left = SizeUtils.getInstance().dp2px(10f)
                val right = SizeUtils.getInstance().dp2px(10f)
                val bottom = SizeUtils.getInstance().dp2px(12f)
                SpaceItemDecoration(
                    Rect(left, 0, right, bottom)
                )
            } else {
                val horizontal =
                    SizeUtils.getInstance().dp2px(2f)
                val vertical =
                    SizeUtils.getInstance().dp2px(6f)
                SpaceItemDecoration(
                    Rect(0, horizontal, 0, vertical)
                )
            }
            recyclerView.addItemDecoration(divider)

            ItemTouchHelper(object : DeleteSwipeCallback(safeContext) {
                override fun onSwiped(
                    viewHolder: RecyclerView.ViewHolder,
                    direction: Int
                ) {
                    // The item is read before removeAt so the dialog can put the same object back
                    // at the same index if the unbind is not confirmed.
                    val position = viewHolder.bindingAdapterPosition
                    val device = deviceListAdapter.getItem(position)
                    deviceListAdapter.removeAt(position)
                    showUnbindDialog(position, device)
                }
            }).attachToRecyclerView(recyclerView)
            recyclerView.adapter = deviceListAdapter
        }
    }

    override fun onViewReady() {
        viewModel.bondedDevices.observe(viewLifecycleOwner) {
            val devices = handleResult(it)
            // Loading results are ignored; a null or empty final result makes rootLayout visible
            // and leaves the adapter as it is.
            if (it is Result.Loading) {
                // Still loading, wait for the final result
            } else if (devices.isNullOrEmpty()) {
                binding.rootLayout.visibility = View.VISIBLE
            } else {
                deviceListAdapter.setList(devices)
                // Runs after setList because it compares the stored BLE profile with the rows that
                // were just loaded.
                clearStaleBleDevice()

                val info = VciApp.getInstance().lastVciInfo
                val config = BaseApplication.getInstance().getAppConfig()
                val supportStyle = config?.supportVciStyle()
                // A row is marked only when a device is connected, it reports a non-empty serial,
                // and the app config allows its style. A null or empty style list allows any
                // style.
                if (VciApp.getInstance().isDeviceConnected()
                    && !StringUtils.isEmptyOrNull(info?.vciSN)
                    && (supportStyle.isNullOrEmpty()
                            || supportStyle.contains(info?.vciStyleId()))
                ) {
                    val mode = VciApp.getInstance().currentMode
                    updateVciDeviceState(mode, info!!)
                }
            }
        }

        viewModel.bindResult.observe(viewLifecycleOwner) {
        }
    }

    override fun onStateChanged(
        mode: Int,
        isConnected: Boolean,
        connRequest: Boolean,
        address: String?
    ) {
        // Only mode 16 is handled, and only when connRequest is false and an address is given.
        // Each row with that BLE address and a non-zero status is reset to 0.
        if (mode == 16) {
            if (!connRequest
                && !StringUtils.isEmptyOrNull(address)
            ) {
                deviceListAdapter.data.forEachIndexed { index, device ->
                    if (device.bleAddress == address
                        && device.connectStatus != 0
                    ) {
                        device.connectStatus = 0
                        deviceListAdapter.notifyItemChanged(index, 8)
                    }
                }
            }
        }
    }

    override fun onBusyChanged(isBusy: Boolean) {
        // When VciApp stops being busy, every row still at status 2 falls back to 0.
        if (!isBusy) {
            deviceListAdapter.data.forEachIndexed { index, device ->
                if (device.connectStatus == 2) {
                    device.connectStatus = 0
                    deviceListAdapter.notifyItemChanged(index, 8)
                }
            }
        }
    }

    override fun onVciInitEnd(initStatus: Int, vci: VciInfo?) {
        val config = BaseApplication.getInstance().getAppConfig()
        val supportStyle = config?.supportVciStyle()
        if (initStatus == 0
            && !StringUtils.isEmptyOrNull(vci?.vciSN)
            && (supportStyle.isNullOrEmpty()
                    || supportStyle.contains(vci?.vciStyleId()))
        ) {
            val mode = VciApp.getInstance().currentMode
            updateVciDeviceState(mode, vci!!)
        }
    }

    fun onNewDeviceAdded(newDevice: BondedDevice) {
        // Hides rootLayout before merging, since the list is about to hold at least one device.
        binding.rootLayout.visibility = View.GONE
        updateOrAddDevice(newDevice)
    }

    private val itemClickListener =
        OnItemClickListener { _, _, position ->
            val device = deviceListAdapter.data[position]
            // Status 0 starts binding or selection, and status 2 opens the intent from
            // AppUtils.getWifiSettingsIntent(). Any other status ignores the tap.
            when (device.connectStatus) {
                0 -> bindOrSelectDevice(device)
                2 -> {
                    startActivity(AppUtils.getWifiSettingsIntent())
                }
            }
        }

    private val itemChildClickListener =
        OnItemChildClickListener { _, view, position ->
            val device = deviceListAdapter.getItem(position)
            if (view.id == Ids.detect) {
                DetectActivity.start(safeContext, device)
            }
        }

    /**
     * Set only by bindOrSelectDevice for a device that has a BLE address. unbindCurrentDevice
     * reads it, so calling that first throws UninitializedPropertyAccessException.
     */
    private lateinit var bondedDevice: BondedDevice
    private fun bindOrSelectDevice(device: BondedDevice) {
        // A device with no BLE address goes straight to ConnectDeviceFragment. Otherwise the tap
        // is refused with a toast while any row is at status 2.
        if (device.bleAddress.isNullOrBlank()) {
            ConnectDeviceFragment.show(device, childFragmentManager)
        } else {
            for (d in deviceListAdapter.data) {
                if (d.connectStatus == 2) {
                    shortToast(getString(Strings.device_connected_tip))
                    return
                }
            }
            bondedDevice = device
            val activity = safeContext
            // Permission request 2 runs only from a MainActivity host; bondedDevice is still
            // recorded either way.
            if (activity is MainActivity) {
                (activity).startPermissionRequest(2)
            }
        }
    }

    /**
     * Closes any open BLE connection first, then opens ConnectDeviceFragment for the device
     * remembered by bindOrSelectDevice.
     */
    fun unbindCurrentDevice() {
        if (BleVciManager.getInstance().isConnected) {
            BleVciManager.getInstance().disconnectCurrent()
        }
        ConnectDeviceFragment.show(bondedDevice, childFragmentManager)
    }

    private fun updateVciDeviceState(mode: Int, vci: VciInfo) {
        val vciSN = vci.vciSN
        // Rows are matched on serialNumber against the VCI serial. Every matching row is updated,
        // moved to the top and saved.
        deviceListAdapter.data.forEachIndexed { index, foundDevice ->
            if (foundDevice.serialNumber == vciSN) {
                // With a BLE address and a mode other than 32, mode 16 gives status 1 and any
                // other mode gives 3. With no address, or with mode 32, the status is 2. For
                // example, mode 32 on a row with an address gives 2.
                val connectStatus =
                    if (!StringUtils.isEmptyOrNull(foundDevice.bleAddress) && mode != 32) {
                        if (mode == 16) 1 else 3
                    } else {
                        // Drop any other BLE connection that is still open
                        if (BleVciManager.getInstance().isConnected) {
                            val connectedDevice =
                                BleVciManager.getInstance().connectedDevice
                            connectedDevice?.let {
                                // Any row holding the currently connected BLE address is reset to
                                // 0 and that link is disconnected before the row is set to 2.
                                deviceListAdapter.data
                                    .forEachIndexed { i, device ->
                                        if (device.bleAddress == connectedDevice.address) {
                                            device.connectStatus = 0
                                            deviceListAdapter.notifyItemChanged(i, 8)
                                            BleVciManager.getInstance().disconnectCurrent()
                                        }
                                    }
                            }
                        }

                        2
                    }
                foundDevice.connectStatus = connectStatus

                // Stores the local time as text in yyyy-MM-dd HH:mm:ss form, and it is saved with
                // the status through updateDevice.
                foundDevice.lastConnectionTime =
                    DateUtil.format2(
                        System.currentTimeMillis(),
                        "yyyy-MM-dd HH:mm:ss"
                    )
                deviceListAdapter.notifyItemChanged(index, 8)

                // Move the connected device to the top of the list
                Collections.swap(deviceListAdapter.data, index, 0)
                deviceListAdapter.notifyItemMoved(index, 0)
                // Collections.swap exchanges the two rows, so a match at index 3 goes to 0 and the
                // old first row lands at 3. The range refresh redraws every row after the move.
                deviceListAdapter.notifyItemRangeChanged(0, deviceListAdapter.data.size)

                binding.recyclerView.scrollToPosition(0)
                viewModel.updateDevice(foundDevice)
            }
        }
    }

    private fun updateOrAddDevice(device: BondedDevice) {
        // Stays -1 when no row shares the serial number; with several matches the last index wins.
        var foundIndex = -1
        deviceListAdapter.data.forEachIndexed { index, d ->
            if (d.serialNumber == device.serialNumber) {
                if (d.bindType != device.bindType) {
                    d.bindType = device.bindType
                }
                // bindType 1 copies the BLE name and address and sets status 1; bindType 2 copies
                // the Wi-Fi name and sets status 2. Other types only update bindType.
                when (device.bindType) {
                    1 -> {
                        d.bleName = device.bleName
                        d.bleAddress = device.bleAddress
                        d.connectStatus = 1
                    }

                    2 -> {
                        d.wifiName = device.wifiName
                        d.connectStatus = 2
                    }
                }
                foundIndex = index
            }
        }

        // An existing row is saved with updateDevice, while an unknown device is inserted at the
        // top and registered with bindDevice.
        if (foundIndex >= 0) {
            viewModel.updateDevice(deviceListAdapter.getItem(foundIndex))
            deviceListAdapter.notifyItemChanged(foundIndex, 8)
        } else {
            deviceListAdapter.addData(0, device)
            viewModel.bindDevice(device)
        }
    }

    private fun showUnbindDialog(position: Int, device: BondedDevice) {
        // The dialog cannot be dismissed, so the swiped row stays out of the list until a button
        // is chosen. The positive button restores the row, and the negative button calls
        // unbindDevice and shows rootLayout once the list is empty.
        showMessageDialog(
            ctx = safeContext,
            icon = 1,
            content = getString(Strings.unbind_device_tip),
            positiveListener = {
                deviceListAdapter.addData(position, device)
            },
            negativeListener = {
                viewModel.unbindDevice(safeContext, device)
                if (deviceListAdapter.data.isEmpty()) {
                    binding.rootLayout.visibility = View.VISIBLE
                }
            },
            cancelable = false
        )
    }

    fun clearStaleBleDevice() {
        // Reads the BLE device profile stored under key_ble_device_info and checks whether any
        // loaded row has the same address.
        val profile =
            DeviceProfile.fromJson(PrefsUtils.getString("key_ble_device_info"))
        var profileBindDeviceFound = false
        profile?.address?.let { address ->
            deviceListAdapter.data.forEach {
                if (it.bleAddress?.equals(address) == true)
                    profileBindDeviceFound = true
            }
        }
        // With no stored address, or an empty list, the flag stays false, so the stored profile is
        // replaced by an empty string and the current BLE link is disconnected.
        if (!profileBindDeviceFound) {
            PrefsUtils.putString2(
                "key_ble_device_info",
                ""
            )
            BleVciManager.getInstance().disconnectCurrent()
        }
    }

    fun showAddDeviceDialog() {
        AddDeviceFragment.show(childFragmentManager)
    }

    override fun onDestroyView() {
        // Unregisters before the view goes away so VciApp callbacks stop reaching this fragment's
        // binding and adapter.
        VciApp.getInstance().removeListener(this)
        super.onDestroyView()
    }
}
