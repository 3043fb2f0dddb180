/*
 * Base for screens that run a diagnosis task: a launcher stores the package info and parameters as
 * intent extras with putDiagExtras, initData reads them back and creates and starts one
 * DiagJniTask that reports to this activity. The screen stays awake from initView until
 * releaseResources, which also exits the task. App messages are passed on to the task.
 */
package com.welrorel.ancel.mobile.ui.diag

import app.util.BundleUtil
import app.util.ScreenUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import args.DiagArgItem
import com.jaltanex.adiagjni.data.DiagJniParam
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.diaginfoloader.DiagJniTask
import com.jaltanex.diaginfoloader.VciHandle
import com.jaltanex.diaginfoloader.DiagJniCallback
import com.jaltanex.diaginfoloader.data.DiagPkgInfo
import com.welrorel.baselib.ui.activity.BaseActivity

abstract class BaseDiagActivity<VB : androidx.viewbinding.ViewBinding>  : BaseActivity<VB>() , VciHandle, DiagJniCallback {

    private var diagPkgInfo : DiagPkgInfo ?= null
    private var diagParam : DiagParam ?= null

    /**
     * Subclasses can return false; the value reaches the task through setEnabled before start.
     */
    open fun shouldStartDiag(): Boolean = true

    private var diagJniHost: DiagJniTask? = null

    override fun initData() {
        // A missing extra leaves the field null, so getDiagParam and getCarDbPath fall back to
        // defaults.
        diagPkgInfo = BundleUtil.getSerializable(intent.getExtras(), "diag_pkg_info", DiagPkgInfo::class.java)
        diagParam = BundleUtil.getSerializable(intent.getExtras(), "diag_param", DiagParam::class.java)
        startDiagTask()
    }

    private fun startDiagTask() {
        // The null check keeps a repeated initData from creating and starting a second task.
        if (diagJniHost == null) {
            diagJniHost = DiagJniTask(this, diagPkgInfo,diagParam)
            .setListener(this, this)
            // The flag is set before start, so the task starts with it already applied.
            diagJniHost?.setEnabled(shouldStartDiag())
            diagJniHost?.start()
        }
    }

    override fun releaseResources() {
        ScreenUtils.setKeepScreenOn(this,false)
        super.releaseResources()
        // Runs after super.releaseResources; if no task was created, the ?. call does nothing.
        diagJniHost?.exitTask()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Cleared again in releaseResources.
        ScreenUtils.setKeepScreenOn(this,true)
    }

    override fun onJniRequest(info: DiagPkgInfo?, param: DiagJniParam?) {}

    override fun onJniError(info: DiagPkgInfo?, param: DiagJniParam?) {}

    override fun onJniResponse(info: DiagPkgInfo?, param: DiagJniParam?) {}

    /**
     * With no parameter extra, each call returns a new DiagParam.
     */
    override fun getDiagParam(): DiagParam = diagParam?: DiagParam()

    /**
     * Empty string when the parameter or its carDbPath is null.
     */
    override fun getCarDbPath(): String = diagParam?.carDbPath ?: ""

    override fun getContext(): Context = this

    /**
     * Every appId gets 1024, so handleAppMsg(5, "x") calls the three-argument form with maxLen
     * 1024.
     */
    override fun appMsgRspMaxLen(appId: Int): Int { return 1024 }

    /**
     * Returns null until startDiagTask has created the task.
     */
    override fun handleAppMessage(appId: Int, subId: Int, msg: String?, maxLen: Int): String? =
        diagJniHost?.handleAppMessage(appId, subId, msg, maxLen)

    override fun handleAppMsg(appId: Int, msg: String?): String? = handleAppMsg(appId, msg, appMsgRspMaxLen(appId))

    override fun handleAppMsg(appId: Int, msg: String?, maxLen: Int): String? =
        diagJniHost?.handleAppMsg(appId, msg, maxLen)

    companion object {

        // Null info or param is still stored under its key.
        fun putDiagExtras(
            intent: Intent,
            info: DiagPkgInfo?,
            param: DiagParam?,
            extraArgs: Array<DiagArgItem>? = null
        ) {
            // These keys must match the ones read in initData.
            intent.putExtra("diag_pkg_info", info)
            intent.putExtra("diag_param", param)
            // a non-empty extra argument array is stored on the intent
            if (extraArgs != null && extraArgs.isNotEmpty()) {
                intent.putExtra("diag_extra_args", extraArgs)
            }
        }
    }

}
