/*
 * Starts loading diagnostic package information as soon as it is constructed and, once the base
 * loader reports a package ready, launches DPFRegenActivity with the bonded device, package info
 * and DiagParam.
 */
package com.welrorel.ancel.mobile.ui.dpf

import android.content.Context
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.diaginfoloader.data.DiagLoadParam
import com.jaltanex.diaginfoloader.data.DiagPkgInfo
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.ui.diag.BaseDiagLoader

class DpfRegenDiagSession(
    context: Context,
    private val bondedDevice: BondedDevice?,
    diagLoadParam: DiagLoadParam
) : BaseDiagLoader(context, diagLoadParam) {

    /**
     * Stored so the ready callback can still reach the context after construction.
     */
    private val appContext: Context = context

    init {
        loadDiagInfo()
    }

    override fun onPkgDiagnosisReady(pkgInfo: DiagPkgInfo, diagParam: DiagParam) {
        DPFRegenActivity.launch(appContext, bondedDevice, pkgInfo, diagParam)
    }
}
