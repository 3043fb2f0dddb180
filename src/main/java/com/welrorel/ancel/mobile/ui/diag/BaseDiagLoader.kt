/*
 * Loads a diagnosis package and hands its parameters to a subclass, showing a loading dialog while
 * it waits. loadDiagInfo passes the context, the load parameters and this object to init, then
 * calls setUpdateOptions. Later callbacks close the dialog; errors go to showError and usable
 * results to onPkgDiagnosisReady.
 */
package com.welrorel.ancel.mobile.ui.diag

import android.content.Context
import app.dialog.showMessageDialog
import app.res2.StringIds
import com.jaltanex.adiagjni.data.DiagJniParam
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.diaginfoloader.DiagCallback
import com.jaltanex.diaginfoloader.data.DiagLoadParam
import com.jaltanex.diaginfoloader.data.DiagPkgInfo
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo
import com.jaltanex.diaginfoloader.local.LocalLoadTask
import com.jaltanex.diaginfoloader.upgrade.PkgUpgradeListener
import com.welrorel.baselib.widget.LoadingDialog
import com.welrorel.baselib.widget.toast.longToast

abstract class BaseDiagLoader(
    private val context: Context,
    private val diagLoadParam: DiagLoadParam
) : LocalLoadTask<DiagCallback>(), PkgUpgradeListener, DiagCallback {

    override fun startLoad() {
        // The dialog opens before super.startLoad, so it is already showing while loading runs;
        // onProgress or onDiagParam close it.
        LoadingDialog.show(context, context.getString(StringIds.loadingText), false)
        super.startLoad()
    }

    override fun onProgress(result: Int, pkgInfo: DiagPkgInfo?, diagParam: DiagJniParam?) {
        LoadingDialog.cancel()
        // Zero means success. Any other code goes to showError: -7 opens a dialog, and -3, for
        // example, shows a toast.
        if (result != 0) {
            showError(result)
        }
    }

    override fun onPkgUpgradeTaskStateChanged(upgradePkgInfo: UpgradePkgInfo) {
    }

    override fun onLoadParam(param: DiagLoadParam?) {}

    override fun onJniParam(pkgInfo: DiagPkgInfo?, param: DiagJniParam?) {}

    override fun onDiagParam(pkgInfo: DiagPkgInfo?, diagParam: DiagParam?) {
        LoadingDialog.cancel()
        // The dialog is already closed here, so a null argument ends loading quietly without
        // calling the subclass.
        if (pkgInfo == null || diagParam == null) {
            return
        }

        onPkgDiagnosisReady(pkgInfo, diagParam)
    }

    fun loadDiagInfo() {
        init(context, diagLoadParam, this)
        // Passes this as the upgrade listener, whose state-change handler is empty.
        setUpdateOptions(true, this)
    }

    /** 诊断任务失败提示：-7 弹窗，其余 toast */
    open fun showError(result: Int) {
        if (result == -7) {
            val title = context.getString(StringIds.errorTitle)
            val msg = context.getString(StringIds.errorMessage)
            showMessageDialog(context, title = title, content = msg)
        } else {
            longToast(context.getString(StringIds.errorToast))
        }
    }

    /**
     * Called only from onDiagParam, and only when both arguments are non-null.
     */
    abstract fun onPkgDiagnosisReady(pkgInfo: DiagPkgInfo, diagParam: DiagParam)
}
