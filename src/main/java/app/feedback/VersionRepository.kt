/*
 * Passes calls straight through to the injected request object for the app's version history and
 * update check. No local caching or thread switching happens here.
 */
package app.feedback

import ancel.request.AncelRequest as ApiRequest
import com.welrorel.ancel.mobile.model.AppVersionLog
import com.welrorel.ancel.mobile.model.UpdateVersion
import com.welrorel.baselib.http.model.Result
import kotlinx.coroutines.flow.Flow

class VersionRepository(private val ancelRequest: ApiRequest) {

    suspend fun getAppVersionLogs(): Flow<Result<List<AppVersionLog>>> {
        return ancelRequest.appVersionLog()
    }

    suspend fun getUpdateVersion(): Flow<Result<UpdateVersion>> {
        return ancelRequest.checkAppUpdate()
    }
}
