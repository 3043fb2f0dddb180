/*
 * Replaces the process-wide uncaught exception handler so that a crash writes a report to the
 * app's external files and then kills the process. init must run first: it stores the context that
 * supplies the file path and keeps the previous default handler. On a crash, device details and
 * then version details are put into the shared infos map, the stack trace and its cause chain are
 * appended, and the report replaces any earlier ones in the crash directory.
 */
package app.util

import android.content.Context
import android.os.Build
import android.os.Process
import app.manager.AppManager
import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import kotlin.system.exitProcess

class CrashHandler private constructor(): Thread.UncaughtExceptionHandler {

    companion object {
        /**
         * SYNCHRONIZED lazy ensures that only one instance is created, even when first accessed
         * from several threads.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CrashHandler() }
        val instance: CrashHandler by lazyInstance
    }

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private lateinit var mContext: Context
    /**
     * LinkedHashMap keeps keys in the order they were collected, so the report lists device info
     * before version info; collecting again overwrites the same keys.
     */
    private val infos: MutableMap<String, Any> = LinkedHashMap()

    private fun collectAppInfo() {
        try {
            infos["version_code"] = AppUtils.getVersionCode()
            infos["version_name"] = AppUtils.getVersionName()

        } catch (e: Exception) {
            AppLog.error(tag = "CrashHandler", msg = "An error has occurred when collect app info.")
        }
    }

    private fun collectDeviceInfo() {
        try {
            infos["brand"] = Build.BRAND
            infos["manufacturer"] = Build.MANUFACTURER
            infos["model"] = Build.MODEL
            infos["cpu_abi"] = Arrays.toString(Build.SUPPORTED_ABIS)
            infos["sdk_int"] = Build.VERSION.SDK_INT
        } catch (e: Exception) {
            AppLog.error(tag = "CrashHandler", msg = "An error has occurred when collect device info.")
        }
    }

    /**
     * Returns false only for a null throwable; otherwise it collects info, saves the report and
     * reports the crash as handled.
     */
    private fun handleException(e: Throwable?): Boolean {
        if (e == null) return false
        collectDeviceInfo()
        collectAppInfo()
        saveCrashInfo(e!!)
        return true
    }

    private fun saveCrashInfo(e: Throwable) {
        val buffer = StringBuffer()
        infos.forEach { (key, value) ->
            buffer.append("$key=$value")
            buffer.append("\n")
        }

        val writer: java.io.Writer = java.io.StringWriter()
        val printWriter: java.io.PrintWriter = java.io.PrintWriter(writer)
        e.printStackTrace(printWriter)
        // After the top-level trace, the loop prints each cause's full trace in turn, walking down
        // the cause chain.
        var cause: Throwable? = e.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        val result = writer.toString()
        buffer.append(result)

        try {
            val timestamp = System.currentTimeMillis()
            // The file name has the form crash-<yyyyMMddHHmmss>-<epoch millis>.log.
            val time = DateUtil.format2(timestamp, "yyyyMMddHHmmss")
            val fileName = StringBuilder()
                .append("crash").append("-")
                .append(time).append("-")
                .append(timestamp).append(".log")
                .toString()

            val basePath = mContext.getExternalFilesDir(null)
            val subPath = File(basePath, "crash")
            // Deleting the whole crash directory before writing means that only the newest report
            // is kept.
            FileUtil.deleteRecursively(subPath)
            // 删除历史记录
            FileUtil.ensureDirectory(subPath)

            val path = subPath.getAbsolutePath()
            val file = File(path, fileName)
            val fos = FileOutputStream(file)
            val byteArray = buffer.toString().toByteArray()
            fos.write(byteArray)
            fos.close()
        } catch (e: Exception) {
            AppLog.error(tag = "CrashHandler", msg = "An error has occurred when save crash info to file.")
        }
    }

    /**
     * Must run before any crash, because saveCrashInfo reads mContext; the handler that was the
     * default before is kept for unhandled cases.
     */
    fun init(context: Context) {
        this.mContext = context
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * After a handled crash, AppManager is released and the process is killed, then exitProcess(1)
     * runs, so the previous handler never sees these crashes.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        val handled = handleException(e)
        if (handled) {
            AppManager.instance.release()

            // 结束当前进程
            Process.killProcess(Process.myPid())

            // 退出程序
            exitProcess(1)
        } else {
            defaultHandler?.uncaughtException(t, e)
        }
    }
}
