/*
 * Forwards each bonded-device result from the repository flow into the view model's bondedDevices
 * LiveData, replacing the previous value.
 */
package com.welrorel.ancel.mobile.viewmodel

import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.baselib.http.model.Result
import kotlinx.coroutines.flow.FlowCollector

class BondedDevicesCollector(private val model: DeviceViewModel) : FlowCollector<Result<List<BondedDevice>>> {

    override suspend fun emit(value: Result<List<BondedDevice>>) {
        handleDevices(value)
    }

    suspend fun handleDevices(result: Result<List<BondedDevice>>) {
        // Assigning value, unlike postValue, must happen on the main thread.
        model.bondedDevices.value = result
    }
}
