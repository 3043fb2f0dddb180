/*
 * Thin logging wrapper over the default MMKV store for int and boolean values. initialize must run
 * first. The store is fetched lazily on the first get or put. While the store is unavailable,
 * writes do nothing and reads return the caller's default.
 */
package mmkv

import android.content.Context
import app.util.AppLog
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

object MMKVUtil {
    private const val TAG = "MMKVUtil"
    private var mmkvInstance: MMKV? = null

    fun putInt(key: String, value: Int) {
        val result = mmkv?.encode(key, value)
        "putInt: key=$key, value=$value, result=$result".also { AppLog.info(TAG, it) }
    }

    fun getInt(key: String, defaultValue: Int): Int {
        val value = mmkv?.decodeInt(key, defaultValue)
        "getInt: key=$key, defaultValue=$defaultValue, value=$value".also { AppLog.info(TAG, it) }
        // A null value means there is no store, e.g. getInt("k", 5) before initialize returns 5.
        return value ?: defaultValue
    }

    fun putBool(key: String, value: Boolean) {
        val result = mmkv?.encode(key, value)
        "putBool: key=$key, value=$value, result=$result".also { AppLog.info(TAG, it) }
    }

    fun getBool(key: String, defaultValue: Boolean = false): Boolean {
        val value = mmkv?.decodeBool(key, defaultValue)
        "getBool: key=$key, defaultValue=$defaultValue, value=$value".also { AppLog.info(TAG, it) }
        return value ?: defaultValue
    }

    fun initialize(ctx: Context, rootDir: String? = null) {
        if (rootDir == null) {
            // 使用默认目录初始化MMKV
            MMKV.initialize(ctx.applicationContext)
        } else {
            // 使用指定目录初始化MMKV
            MMKV.initialize(ctx.applicationContext, rootDir)
        }
        // Silences MMKV's own logging; calls made here still log through AppLog.
        MMKV.setLogLevel(MMKVLogLevel.LevelNone)
    }

    private val mmkv: MMKV?
        get() {
            if (mmkvInstance == null) {
                // A failure is not cached: mmkvInstance stays null, so the next access tries
                // defaultMMKV again.
                mmkvInstance = try {
                    // 获取默认的MMKV 对象
                    MMKV.defaultMMKV()
                } catch (e: RuntimeException) {
                    AppLog.errorWithThrowable(TAG, throwable = e)
                    null
                }
            }
            return mmkvInstance
        }
}
