/*
 * Reports screen dimensions in pixels and sets or clears the keep-screen-on flag of an activity
 * window, logging each measured size.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenUtils {
    /**
     * Real metrics include system decoration areas such as the navigation bar; returns 0 when no
     * window service is available.
     */
    fun getRealScreenWidth(ctx: Context): Int {
        var width = 0
        (ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.let {
            val size = DisplayMetrics()
            it.defaultDisplay.getRealMetrics(size)
            width = size.widthPixels
        }
        AppLog.debug(TAG, "getRealScreenWidth = $width")
        return width
    }


    fun getScreenHeight(ctx: Context): Int {
        // Resource display metrics can exclude system bars, unlike the real metrics used for
        // width.
        val height = ctx.resources.displayMetrics.heightPixels
        AppLog.debug(TAG, "getScreenHeight = $height")
        return height
    }

    fun setKeepScreenOn(activity: Activity, keepOn: Boolean) {
        activity.window?.run {
            if (keepOn) {
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    private const val TAG = "ScreenUtils"
}
