/*
 * Wraps each server call in a cold Flow that builds a parameter map from its arguments, the
 * current user session, app settings and the application config, calls the matching ServerApi
 * suspend method, and emits that single Result. Nothing runs until the flow is collected, so
 * session and config values are read at collection time. All methods except addFeedbackRecord move
 * the work to Dispatchers.IO with flowOn. Exceptions thrown by ancelApi are not caught here and
 * reach the collector.
 */
package ancel.request

import com.jaltanex.diag_log.data.FeedbackBean
import com.google.gson.JsonObject
import com.welrorel.ancel.mobile.model.AppVersionLog
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.model.LoginModel
import com.welrorel.ancel.mobile.model.OSSFile
import com.welrorel.ancel.mobile.model.RegisterModel
import com.welrorel.ancel.mobile.model.UpdateVersion
import com.welrorel.baselib.app.BaseApplication
import com.welrorel.baselib.http.model.Result
import app.settings.AppSettings
import app.settings.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AncelRequest(private val ancelApi: ServerApi) {


    suspend fun appVersionLog(): Flow<Result<List<AppVersionLog>>> = flow {

        val params: HashMap<String, Any> = HashMap()
        // The logged-in user's email is sent as the serial key, falling back to an empty string
        // when no user is set.
        params["sn"] = UserSession.instance.getUser()?.email ?: ""
        params["lang"] = AppSettings.instance.getLanguage()   //语言
        // Falls back to 0 when the application has no config.
        params["channelID"] =
            BaseApplication.instance().getConfig()?.apkUpgradeChannelId() ?: 0//源
        params["childID"] = 0

        val list = ancelApi.getVersionLogs(params)
        emit(list)

    }.flowOn(Dispatchers.IO)


    suspend fun emailLogin(email: String): Flow<Result<LoginModel>> = flow {
        val params: HashMap<String, Any> = HashMap()
        params["email"] = email
        // The register source comes from the application config, with 0 when the config is null;
        // emailRegister uses the same rule.
        params["registerFrom"] = BaseApplication.instance().getConfig()?.registerId() ?: 0
        val list = ancelApi.login(params)
        emit(list)
    }.flowOn(Dispatchers.IO)


    suspend fun emailRegister(name: String, email: String): Flow<Result<RegisterModel>> = flow {
        val params: HashMap<String, Any> = HashMap()
        params["userName"] = name
        params["email"] = email
        params["registerFrom"] = BaseApplication.instance().getConfig()?.registerId() ?: 0
        val list = ancelApi.registerUser(params)
        emit(list)
    }.flowOn(Dispatchers.IO)


    suspend fun bindDevice(device: BondedDevice) = flow {
        val params: HashMap<String, Any> = HashMap()
        // The user id is read when the flow is collected, so a session change between calling
        // bindDevice and collecting it is reflected.
        params["userId"] = UserSession.instance.getUserId()
        params["sn"] = device.serialNumber
        // The explicit Result<JsonObject> type fixes the inferred element type of the returned
        // flow.
        val emit: Result<JsonObject> = ancelApi.registerSn(params)
        emit(emit)
    }.flowOn(Dispatchers.IO)


    suspend fun unbindDevice(sn: String) = flow {
        val params: HashMap<String, Any> = HashMap()
        params["userId"] = UserSession.instance.getUserId()
        params["sn"] = sn
        // The Result<*> annotation makes this flow emit Result<*>, so collectors cannot rely on a
        // typed payload.
        val emit: Result<*> = ancelApi.unbindSn(params)
        emit(emit)
    }.flowOn(Dispatchers.IO)


    suspend fun getCarMenu(sn: String): Flow<Result<JsonObject>> = flow {
        val params: HashMap<String, Any> = HashMap()
        params["lang"] = AppSettings.instance.getLanguage()
        params["sn"] = sn
        emit(ancelApi.getMenu(params))
    }.flowOn(Dispatchers.IO)

    suspend fun modifyUserInformation(name: String, email: String): Flow<Result<String>> = flow {
        val params: HashMap<String, Any> = HashMap()
        params["userId"] = UserSession.instance.getUserId()
        params["userName"] = name
        params["email"] = email
        emit(ancelApi.updateUser(params))
    }.flowOn(Dispatchers.IO)

    suspend fun deactivateAccount(): Flow<Result<String>> = flow {
        // The user id is passed directly rather than inside a parameter map.
        emit(ancelApi.deleteUser(UserSession.instance.getUserId()))
    }.flowOn(Dispatchers.IO)

    /**
     * Unlike the other calls this flow has no flowOn, so the request runs in the collector's
     * coroutine context.
     */
    suspend fun addFeedbackRecord(fb: FeedbackBean, attach: List<OSSFile>): Flow<Result<String>> = flow {
        val params: MutableMap<String, Any> = HashMap()
        params["complainFrom"] = BaseApplication.instance().getConfig()?.complainFrom() ?: 0
        params["serial"] = fb.sn
        params["title"] = fb.name
        params["contact"] = fb.contact
        params["attach"] = attach
        params["description"] = fb.description
        params["note"] = fb.remarks
        params["brand"] = fb.brand
        params["carType"] = fb.model
        params["volume"] = fb.capacity
        params["year"] = fb.year
        // handerResult and sendType are always sent as 0.
        params["handerResult"] = 0
        params["sendType"] = 0
        params["carPath"] = fb.carPath
        params["diagnosisTitle"] = fb.diagnosisTitle
        emit(ancelApi.submitFeedback(params))
    }


    suspend fun checkAppUpdate(): Flow<Result<UpdateVersion>> = flow {
        val params: MutableMap<String, Any> = HashMap()
        // Sends the same config channel id as appVersionLog, but under the key fileapp.
        params["fileapp"] = BaseApplication.instance().getConfig()?.apkUpgradeChannelId() ?: 0
        params["sn"] = UserSession.instance.getUser()?.email ?: ""
        emit(ancelApi.getUpdateVersion(params))
    }.flowOn(Dispatchers.IO)


}
