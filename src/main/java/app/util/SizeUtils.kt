/*
 * Converts dp and sp sizes to whole pixels using densities read once from the application context
 * when the lazily created single instance is first requested.
 */
package app.util

import com.welrorel.baselib.app.BaseApplication
import kotlin.math.roundToInt

class SizeUtils private constructor(){

    companion object {
        private const val TAG = "SizeUtils"

        /**
         * Kotlin lazy is synchronized by default, so concurrent callers still get one instance.
         */
        val lazyInstance: SizeUtils by lazy { SizeUtils() }

        fun getInstance(): SizeUtils {
            return lazyInstance
        }
    }

    private val density: Float

    private val scaledDensity: Float

    /**
     * Converts dp to pixels using the display density.
     *
     * @param dp size in dp
     * @return size in pixels
     */
    fun dp2px(dp: Float): Int {
        // Rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28 px.
        val px: Int = (dp * density).roundToInt();
        AppLog.debug(TAG, "dp2px: dp = $dp, px = $px")
        return px;
    }

    fun sp2px(sp: Float): Int {
        // scaledDensity includes the user's font scale.
        val spValue: Int = (sp * scaledDensity).roundToInt();
        AppLog.debug(TAG, "sp2px: sp = $sp, px = $spValue")
        return spValue;
    }

    init {
        val app = BaseApplication.Companion
        density = app.getContext().resources.displayMetrics.density
        AppLog.debug(TAG, "density = $density")
        scaledDensity = app.getContext().resources.displayMetrics.scaledDensity
        AppLog.debug(TAG, "scaleDensity = $scaledDensity")
    }
}
