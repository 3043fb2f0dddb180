package com.welrorel.ancel.mobile.ui.diag

import android.content.Context
import app.dialog.showMessageDialog
import app.util.AppLog
import app.res2.StringIds
import com.jaltanex.adiagjni.data.DiagJniParam
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.diaginfoloader.data.DiagLoadParam
import com.jaltanex.diaginfoloader.data.DiagPkgInfo
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo
import com.jaltanex.diaginfoloader.local.LocalPkgLoader
import com.welrorel.baselib.widget.LoadingDialog
import com.welrorel.baselib.widget.toast.longToast

abstract class BaseDiagUiLoader(
    private val context: Context,
    diagLoadParam: DiagLoadParam
) : LocalPkgLoader(context, diagLoadParam) {

    private val tag = javaClass.simpleName

    /**
     * Overridden with an empty body, so this loader does no work during prepare.
     */
    override fun prepare(context: Context, param: DiagLoadParam) {
    }

    /** 收到诊断参数后由子类进入诊断 */
    abstract fun startDiagnosis(context: Context, diagParam: DiagParam)

    /** 收到 DiagParam 后交给子类处理，使用构造时传入的 context */
    override fun execute(context: Context, diagParam: DiagParam?) {
        AppLog.info(tag, "enterDiagnosis: diagParam=$diagParam")
        // A null diagParam is only logged, so startDiagnosis never receives null.
        if (diagParam != null) {
            startDiagnosis(this.context, diagParam)
        }
    }

    override fun onProgress(result: Int, pkgInfo: DiagPkgInfo?, diagParam: DiagJniParam?) {
        AppLog.info(tag, "onDiagTaskEnd: result=$result, pkgInfo=$pkgInfo, diagParam=$diagParam")
        // Cancel runs before the result check, so the loading dialog that stop() showed closes on
        // failure as well. Any other code than zero goes to showError, where only -7 opens a
        // dialog and all other codes show a toast.
        LoadingDialog.cancel()
        if (result != 0) {
            showError(result)
        }
    }

    override fun setUpgradePkgInfo(upgradePkgInfo: UpgradePkgInfo) {
        AppLog.info(tag, "onUpgradeState: upgradePkgInfo=$upgradePkgInfo")
    }

    /**
     * Always reports ready; this loader has no precondition to wait for.
     */
    override fun isReady(): Boolean = true

    override fun stop() {
        // stop shows the loading dialog and reset cancels it, so each stop should be followed by a
        // reset.
        LoadingDialog.show(context, context.getString(StringIds.loadingText), false)
    }

    override fun reset() {
        LoadingDialog.cancel()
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
}
