/*
 * Loads the current user's inspection records, groups them by device serial number, and publishes
 * the matching bonded devices as LiveData. It also fetches a DPF regeneration data stream for a
 * single record, and saves or updates records through the repository. All repository work runs in
 * viewModelScope, so it is cancelled when the view model is cleared. The recordsBySerial map is
 * filled before bondedDevices is set to Success, so an observer that reads the map on Success sees
 * the same grouping.
 */
package com.welrorel.ancel.mobile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feedback.InspectRecordRepository
import app.settings.UserSession
import app.viewmodel.MessageViewModel2
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.model.DPFDataStreamBean
import com.welrorel.ancel.mobile.model.DetectRecord
import com.welrorel.baselib.http.model.Result
import kotlinx.coroutines.launch

class InspectRecordViewModel(private val repository: InspectRecordRepository) : MessageViewModel2() {

    /**
     * Maps each serial number to that device's records. It is rebuilt from scratch on each
     * emission of findRecord's flow, so it only reflects the latest emission.
     */
    val recordsBySerial:HashMap<String,MutableList<DetectRecord>> = HashMap()
    val bondedDevices = MutableLiveData<Result<List<BondedDevice>>>()
    val dpfStream = MutableLiveData<Result<List<DPFDataStreamBean>>>()

    fun deleteRecord(record: DetectRecord) {
        viewModelScope.launch {
            repository.updateRecord(record)
        }
    }

    /**
     * 查找该用户所有绑定设备和所有的检测记录
     */
    fun findRecord() {
        // Loading is set synchronously before the coroutine starts, so observers see it before any
        // emission arrives.
        bondedDevices.value = Result.Loading
        recordsBySerial.clear()
        viewModelScope.launch {
            repository.findRecordsByUserId(UserSession.instance.userId).collect { deviceRecords ->
                recordsBySerial.clear()
                val deviceList = mutableListOf<BondedDevice>()
                // A null emission leaves the map empty and posts Success with an empty device
                // list.
                deviceRecords?.forEach { deviceRecord ->
                    //如果serial不在该hashMap中，则将该key（serial），与一个存放该serial记录的list放入hashMap中
                    if (recordsBySerial[deviceRecord.serialNumber] == null) {//避免重复存入
                        recordsBySerial[deviceRecord.serialNumber] = mutableListOf()
                    }
                    //后续该serial表示的设备的所有记录添加到其对应的list中
                    recordsBySerial[deviceRecord.serialNumber]?.add(deviceRecord)
                    //deviceList中尚无该serial对应的设备时，查询设备并加入
                    if (!deviceList.any { it.serialNumber == deviceRecord.serialNumber }) {
                        repository.findDeviceBySerial(deviceRecord.serialNumber)?.let(deviceList::add)
                    }
                }
                // This is posted only after the whole emission has been grouped, so the map
                // matches the list.
                bondedDevices.value = Result.Success(deviceList)
            }
        }
    }

    fun getDpfRegenDataStream(record: DetectRecord) {
        viewModelScope.launch {
            // Loading is set inside the coroutine, and each Result the flow emits then replaces it
            // in order.
            dpfStream.value = Result.Loading
            repository.getDpfRegenDataStream(record).collect {
                dpfStream.value = it
            }
        }
    }

    /**
     * Delegates to saveRecord, so both methods behave the same.
     */
    fun submitRecord(record: DetectRecord) {
        this.saveRecord(record)
    }

    fun saveRecord(record: DetectRecord) {
        viewModelScope.launch {
            // Emissions are ignored. Collecting only runs the flow so that the save takes place,
            // and no result reaches observers.
            repository.saveRecord(record).collect {
            }
        }
    }
}
