/*
 * Keeps bonded devices in the local ObjectBox store and passes bind, unbind and car-menu calls to
 * the injected request object. Reads are built as a flow on Dispatchers.IO. Bind and unbind change
 * the local store first and then return the remote flow, so the local change happens at call time
 * even if that flow is never collected.
 */
package app.feedback

import app.database.ObjectBoxHelper
import ancel.request.AncelRequest as ApiRequest
import app.settings.UserSession
import com.google.gson.JsonObject
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.model.BondedDevice_
import com.welrorel.baselib.http.model.Result
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DeviceRepository(private val ancelRequest: ApiRequest) {

    suspend fun bondedDevices(): Flow<Result<List<BondedDevice>>> = flow {
        val box = ObjectBoxHelper.getBox(BondedDevice::class.java)
        // Only the current session user's devices are selected, most recently connected first; if
        // no box is returned, the list stays null and Success carries null.
        val builder = box?.query(BondedDevice_.userId.equal(UserSession.userId))
            ?.order(BondedDevice_.lastConnectionTime, QueryBuilder.DESCENDING)
        val query = builder?.build()
        val list = query?.find()
        // The query is closed right after find, before emitting, so its native resources do not
        // outlive this read.
        query?.close()
        emit(Result.Success(list))
    }.flowOn(Dispatchers.IO)

    suspend fun bindDevice(device: BondedDevice): Flow<Result<JsonObject>> {
        ObjectBoxHelper.put(BondedDevice::class.java, device)
        return ancelRequest.bindDevice(device)
    }

    suspend fun carMenu(sn: String): Flow<Result<JsonObject>> {
        return ancelRequest.getCarMenu(sn)
    }

    suspend fun unbindDevice(device: BondedDevice): Flow<Result<*>> {
        ObjectBoxHelper.remove(BondedDevice::class.java, device)
        return ancelRequest.unbindDevice(device.serialNumber)
    }

    fun updateBondedDevice(device: BondedDevice) {
        ObjectBoxHelper.put(BondedDevice::class.java, device)
    }
}
