/*
 * Looks up firmware bundled in the app assets for the connected VCI. It offers that firmware only
 * when its version is higher than the version the device reports.
 */
package app.feedback

import android.text.TextUtils
import json.JsonHelper
import app.tools.FileTools
import com.jaltanex.diaginfoloader.data.PkgVer
import com.welrorel.baselib.app.BaseApplication
import com.welrorel.vcilink.vcimanager.VciInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpgradeRepository {

    suspend fun checkFirmwareVersion(vciInfo: VciInfo): Flow<PkgVer?> = flow {
        // The asset folder is the lowercased toString of vciInfo, and both version.json and
        // vci.bin are read from that folder.
        val vciBinPath = "vcibin/${vciInfo.toString().lowercase()}"
        val versionJsonStr = FileTools.readAsset(
            BaseApplication.context,
            "$vciBinPath/version.json"
        )
        // An empty read of version.json gives null, so no upgrade is offered.
        val pkgVer = if (TextUtils.isEmpty(versionJsonStr)) {
            null
        } else {
            JsonHelper.fromJson(versionJsonStr, PkgVer::class.java, false)
        }

        // The bundled firmware is offered only when it is newer than the device's
        if (pkgVer == null || pkgVer.fver <= PkgVer.getVersionFloat(vciInfo.vciVersion)) {
            emit(null)
        } else {
            pkgVer.setPath("$vciBinPath/vci.bin")
            emit(pkgVer)
        }
    }.flowOn(Dispatchers.IO)
}
