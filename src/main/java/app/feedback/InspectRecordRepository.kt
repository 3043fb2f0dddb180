/*
 * Stores and reads inspection records through ObjectBox and rebuilds DPF data-stream beans from a
 * record's stored JSON. The flow-returning methods do their work on Dispatchers.IO when collected.
 * updateRecord and findDeviceBySerial run directly on the caller's thread.
 */
package app.feedback

import android.text.TextUtils
import app.database.ObjectBoxHelper
import app.json.GsonUtils
import com.jaltanex.adiagservice.data.DpfInfo
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.model.BondedDevice_
import com.welrorel.ancel.mobile.model.DPFDataStreamBean
import com.welrorel.ancel.mobile.model.DPFStream
import com.welrorel.ancel.mobile.model.DetectRecord
import com.welrorel.ancel.mobile.model.DetectRecord_
import com.welrorel.baselib.http.model.Result
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class InspectRecordRepository {

    suspend fun saveRecord(record: DetectRecord): Flow<Boolean> = flow {
        val id = ObjectBoxHelper.put(DetectRecord::class.java, record)
        // Only a non-null id from put counts as saved; that id is written back into the caller's
        // record, so the same instance carries its stored id afterwards.
        if (id != null) {
            record.id = id
            emit(true)
        } else {
            emit(false)
        }
    }.flowOn(Dispatchers.IO)

    fun updateRecord(record: DetectRecord): Boolean {
        ObjectBoxHelper.remove(DetectRecord::class.java, record)
        return true
    }

    fun findDeviceBySerial(sn: String): BondedDevice? {
        return ObjectBoxHelper.findFirst(
            BondedDevice::class.java,
            BondedDevice_.serialNumber.equal(sn)
        )
    }

    /**
     * Returns one user's records with the newest detectTime first; the emitted value is null when
     * no box is available.
     */
    suspend fun findRecordsByUserId(userId: Long): Flow<List<DetectRecord>?> = flow {
        val query = ObjectBoxHelper.getBox(DetectRecord::class.java)
            ?.query(DetectRecord_.userid.equal(userId))
            ?.order(DetectRecord_.detectTime, QueryBuilder.DESCENDING)
            ?.build()
        val results = query?.find()
        query?.close()
        emit(results)
    }.flowOn(Dispatchers.IO)

    suspend fun getDpfRegenDataStream(record: DetectRecord): Flow<Result<List<DPFDataStreamBean>>> =
        flow {
            val result = ArrayList<DPFDataStreamBean>()
            // A non-empty itemInfo takes priority, and childInfo is then ignored.
            if (TextUtils.isEmpty(record.itemInfo)) {
                // Without itemInfo the stream values are read from childInfo
                val dpfInfoList = GsonUtils.fromJsonList(record.childInfo, DpfInfo::class.java)
                // A null parse result adds nothing, so Success is emitted with an empty list
                // rather than an error.
                dpfInfoList?.forEach { dpfInfo ->
                    val bean = DPFDataStreamBean().setId(dpfInfo.id).setName(dpfInfo.name)
                        .setValue(dpfInfo.value).setUnit(dpfInfo.unit)
                    result.add(bean)
                }
            } else {
                // Each DPFStream contributes its embedded bean, and streams without one are
                // skipped; for example, three streams with one null dpfInfo yield two beans.
                val dpfStreamList = GsonUtils.fromJsonList(record.itemInfo, DPFStream::class.java)
                dpfStreamList?.forEach { dpfStream ->
                    dpfStream.dpfInfo?.let { dpfInfo ->
                        result.add(dpfInfo)
                    }
                }
            }
            emit(Result.Success(result))
        }.flowOn(Dispatchers.IO)
}
