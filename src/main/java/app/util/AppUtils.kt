/*
 * Holds Android helpers that build settings intents, open this app's store page, read this
 * package's version data and test whether the current process is the main one. Version lookups go
 * through getPackageInfo2, which picks the PackageManager call for the running API level and
 * returns null for a missing package. getVersionCode and getVersionName turn that null into -1 and
 * "1.0". isMainProcess compares the package name with the name that getProcessName finds among the
 * running processes.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import com.welrorel.baselib.app.BaseApplication

object AppUtils {

    /**
     * Points the app-details settings screen at this app through a "package:" URI built from the
     * context's package name.
     */
    fun appDetailsIntent(context: Context): Intent {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }
        return intent
    }

    fun getWifiSettingsIntent(): Intent {
        return Intent(Settings.ACTION_WIFI_SETTINGS)
    }

    fun openAppStore(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets this intent start even when the context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            intent.setPackage("com.android.vending")
            intent.data = Uri.parse("market://details?id=" + BaseApplication.get().getPackageName())
            context.startActivity(intent)
        } catch (e: Exception) {
            // If starting with the Play Store package pinned throws, for example when no activity
            // can handle it, the intent is retried with an https URL and no package; an exception
            // from this second start is not caught here.
            e.printStackTrace()
            intent.setPackage(null)  // 取消限定包名，允许使用其他商店打开
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + BaseApplication.get().getPackageName())
            context.startActivity(intent)
        }
    }
    fun getPackageInfo2(context: Context, pkgName: String = context.packageName): PackageInfo? {
        try {
            // Android 13 and later take PackageInfoFlags, and earlier versions use the int
            // overload; flags of 0 request no extra fields.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    pkgName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                context.packageManager.getPackageInfo(pkgName, 0)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            AppLog.errorWithThrowable(tag = "AppUtils", msg = "getPackageInfo: pkgName=$pkgName", e)
            return null
        }
    }

    fun getVersionCode(): Long {
        // PackageInfoCompat gives the full long version code on every API level; a missing package
        // yields -1.
        val code = getPackageInfo2(BaseApplication.get())?.let { PackageInfoCompat.getLongVersionCode(it) } ?: -1L
        AppLog.debug(tag = "AppUtils", msg = "versionCode = $code")
        return code
    }

    fun getVersionName(): String {
        val info = getPackageInfo2(BaseApplication.get())
        val name: String = info?.versionName ?: "1.0"
        AppLog.debug(tag = "AppUtils", msg = "versionName = $name")
        return name
    }


    /**
     * 是否是主进程。
     *
     * @param context [Context]
     * @return true 是，false 否
     */
    fun isMainProcess(context: Context): Boolean {
        // The main process carries the package name; other processes have other names, and a null
        // name also gives false.
        var pass = context.packageName == getProcessName(context)
        AppLog.debug(tag = "AppUtils", msg = "isMainProcess = ${pass}")
        return pass
    }

    /**
     * 获取进程名称。
     *
     * @param context [Context]
     * @return 返回进程名称
     */
    fun getProcessName(context: Context): String? {
        // Matches this pid against the running processes; a null list, no match or any exception
        // returns null.
        val pid = Process.myPid()
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses = am.runningAppProcesses
            if (runningAppProcesses != null) {
                for (processInfo in runningAppProcesses) {
                    if (processInfo.pid == pid) {
                        return processInfo.processName
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        return null
    }

}
