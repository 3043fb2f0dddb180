/*
 * Forwards debug, info and error messages to android.util.Log only while the private enabled flag
 * is true; the flag starts false, so by default every call does nothing.
 */
package app.util

import android.util.Log

object AppLog {
    private var enabled = false

    fun debug(tag: String, msg: String) {
        if (enabled) {
            Log.d(tag, msg)
        }
    }

    fun info(tag: String, msg: String) {
        if (enabled) {
            Log.i(tag, msg)
        }
    }

    fun error(tag: String, msg: String) {
        if (enabled) {
            Log.e(tag, msg)
        }
    }

    /**
     * Tag and message have defaults, so a caller can pass only the throwable and it is logged
     * under tag "L" with an empty message.
     */
    fun errorWithThrowable(tag: String = "L", msg: String = "", throwable: Throwable) {
        if (enabled) {
            Log.e(tag, msg, throwable)
        }
    }
}
