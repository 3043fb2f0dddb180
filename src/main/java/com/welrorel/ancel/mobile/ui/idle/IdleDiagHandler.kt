/*
 * Loads diagnosis info for a bonded device as soon as it is built. When the package is ready, it
 * opens ReleaseIdleSpeedLimitActivity with the device, package info and parameters.
 */
package com.welrorel.ancel.mobile.ui.idle

import android.content.Context
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.diaginfoloader.data.DiagLoadParam
import com.jaltanex.diaginfoloader.data.DiagPkgInfo
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.ui.diag.BaseDiagLoader

class IdleDiagHandler(
    context: Context,
    private val device: BondedDevice?,
    diagLoadParam: DiagLoadParam
) : BaseDiagLoader(context, diagLoadParam) {
    private val launchContext: Context = context

    /**
     * launchContext is declared above this block, so it is already set when loadDiagInfo starts.
     */
    init {
        loadDiagInfo()
    }
    override fun onPkgDiagnosisReady(pkgInfo: DiagPkgInfo, diagParam: DiagParam) {
        ReleaseIdleSpeedLimitActivity.launch(launchContext, device, pkgInfo, diagParam)
    }
}
