/*
 * Lazily creates one Handler on the main looper under a lock, and every call returns that same
 * instance.
 */
package app.mainhandler

import android.os.Handler
import android.os.Looper

private val handlerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    Handler(
        Looper.getMainLooper()
    )
}

fun getMainHandler(): Handler {
    return handlerLazy.value
}
