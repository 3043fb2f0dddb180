/*
 * Holds device state for the UI as three LiveData streams, filled by coroutines in viewModelScope
 * from DeviceRepository flows through small collector classes. Load methods post Loading first,
 * then let a collector post the final result. Unbinding also tears down the BLE or TCP link and
 * clears saved BLE state before asking the repository to unbind.
 */
package com.welrorel.ancel.mobile.viewmodel

import app.util.PrefsUtils
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feedback.DeviceRepository
import com.jaltanex.vehiclemenu.CarMenuDb
import com.jaltanex.vehiclemenu.VehicleCar
import com.google.gson.JsonObject
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.baselib.http.model.Result
import com.welrorel.vcilink.vcimanager.BleVciManager
import com.welrorel.vcilink.vcimanager.VciManager as LocalTcpLink
import app.settings.AppSettings
import java.io.File
import kotlinx.coroutines.launch
import app.viewmodel.MessageViewModel2
import util.PrefsUtil as SpHelper
import app.vci.device.DeviceProfile

class DeviceViewModel(private val deviceRepository: DeviceRepository) : MessageViewModel2() {

    val bondedDevices = MutableLiveData<Result<List<BondedDevice>>>()
    val bindResult = MutableLiveData<Result<JsonObject>>()
    val carMenus = MutableLiveData<Result<List<VehicleCar>>>()

    fun loadBondedDevices() {
        viewModelScope.launch {
            // Posted before collecting so observers can show progress until the first result
            // arrives.
            bondedDevices.value = Result.Loading

            deviceRepository.bondedDevices().collect(BondedDevicesCollector(this@DeviceViewModel))
        }
    }

    fun updateDevice(device: BondedDevice) {
        viewModelScope.launch {
            deviceRepository.updateBondedDevice(device)
        }
    }

    fun unbindDevice(context: Context, device: BondedDevice) {
        // Disconnect the link that matches the device's current connection status
        when (device.connectStatus) {
            // Status 1 drops the BLE link and status 2 the TCP link. Any other value skips this
            // step.
            1 -> {
                BleVciManager.getInstance().disconnectCurrent()
            }

            2 -> {
                LocalTcpLink.getInstance().disconnect()
            }
        }

        // The empty check matters because TextUtils.equals treats two nulls as equal, so a device
        // with no BLE address would otherwise match a cleared reconnect address.
        if (!TextUtils.isEmpty(device.bleAddress) && TextUtils.equals(
                device.bleAddress,
                BleVciManager.getInstance().reconnectAddress
            )
        ) {
            BleVciManager.getInstance().reconnectAddress = null
            BleVciManager.getInstance().disconnectCurrent()
        }

        // fromJson can yield null, for example when nothing is stored, and the check below guards
        // that.
        val savedBleDeviceInfo =
            DeviceProfile.fromJson(
                SpHelper.getString(
                    context,
                    "key_ble_device_info", null
                )
            )
        if (savedBleDeviceInfo != null && TextUtils.equals(
                savedBleDeviceInfo.address,
                device.bleAddress
            )
        ) {
            // The saved profile is blanked only when it belongs to the device being unbound.
            PrefsUtils.putString2(
                "key_ble_device_info", ""
            )
        }

        viewModelScope.launch {
            // Runs after the local links are torn down. UnbindCollector ignores what comes back.
            deviceRepository.unbindDevice(device).collect(UnbindCollector())
        }
    }

    fun loadCarMenu(context: Context, sn: String) {
        viewModelScope.launch {
            carMenus.value = Result.Loading

            // For sn "A1" and language "en" this gives <external files
            // dir>/data/sys/A1/en/CarMenu.db.
            val path = File(
                context.getExternalFilesDir(null),
                "data/sys/${sn}/${AppSettings.language}/CarMenu.db"
            ).absolutePath

            val list = CarMenuDb.getCarList(path)
            // A non-empty cached list is shown at once. With an empty cache, carMenus stays
            // Loading until the network result arrives.
            if (list.isNotEmpty()) {
                carMenus.value = Result.Success(list)
            }

            deviceRepository.carMenu(sn).collect(CarMenuCollector(path, this@DeviceViewModel))
        }
    }

    fun bindDevice(device: BondedDevice) {
        // Unlike the load methods, no Loading is posted. bindResult changes only when the
        // repository emits.
        viewModelScope.launch {
            deviceRepository.bindDevice(device).collect(BindResultCollector(this@DeviceViewModel))
        }
    }
}
