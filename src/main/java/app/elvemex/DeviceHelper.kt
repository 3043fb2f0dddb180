/*
 * Reports the state of the current VCI link held by the VciApp singleton and runs the startup
 * setup for the diagnostics loader and VciApp. The link getters read the link afresh on each
 * access, so results can change between calls. vciSerialNumber is null whenever vciInfo is. Both
 * setup methods initialise only in the main process.
 */
package app.elvemex

import android.content.Context

import app.util.AppUtils

import com.jaltanex.diaginfoloader.DiagLoaderConfig
import com.welrorel.baselib.app.BaseApplication
import com.welrorel.vcilink.vcimanager.VciApp
import com.welrorel.vcilink.vcimanager.VciInfo
import com.welrorel.vcilink.vcimanager.VciLogger

import org.xutils.x

import diag.DiagCallback
import diag.DiagProgressCallback
import diag.DiagRequest

object DeviceHelper {

    /**
     *  判断是否连接成功
     * @return true: 连接成功
     */
    val isVciConnected: Boolean
        get() {
            // Connected needs a non-null link that reports isConnected() and whose available() is
            // exactly 16 or 1; any other value gives false even while the link is connected.
            val connection = VciApp.getInstance().currentLink
            return (connection != null
                    && connection.isConnected()
                    && (connection.available() == 16 || connection.available() == 1))
        }

    val vciInfo: VciInfo?
        get() {
            // This skips the available() check, so it can return info while isVciConnected is
            // false.
            if (null == VciApp.getInstance().getCurrentLink()
                || !VciApp.getInstance().getCurrentLink()!!.isConnected()
            ) {
                return null
            }
            return VciApp.getInstance().getLastVciInfo()
        }

    val vciSerialNumber: String?
        get() {
            val info = vciInfo
            return info?.vciSN
        }

    /**
     *  诊断前处理(init)
     */
    fun initDiagnostics(ctx: Context) {
        x.Ext.setDebug(false)
        // The debug switch above runs in every process; only the main process initialises the
        // loader.
        if (AppUtils.isMainProcess(ctx)) {
            DiagLoaderConfig.getInstance().initAll(
                BaseApplication.instance(),
                DiagRequest(),
                null,
                DiagProgressCallback(ctx),
                null)
        }
    }

    /**
     * Turns off VciLogger output in every process, then initialises VciApp with a DiagCallback
     * bound to ctx in the main process only.
     */
    fun connectVci(ctx: Context) {
        VciLogger.setLogEnabled(false, false)
        if (AppUtils.isMainProcess(ctx)) {
            VciApp.getInstance().init(DiagCallback(ctx), null, 48)
        }
    }
}
