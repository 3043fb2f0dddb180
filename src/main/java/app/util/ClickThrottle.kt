/*
 * Detects repeat taps with one shared timestamp and view id for the whole app.
 */
package app.util

import android.view.View

object ClickThrottle {

    private var lastClickTime: Long = 0
    private var lastViewId: Int = -1

    /**
     * A tap counts as a repeat only on the same view id within interval ms of the last accepted
     * tap. Repeats do not refresh the time, so with taps at 0, 1500 and 2500 ms the second is a
     * repeat and the third is accepted.
     */
    fun isDoubleClick(view: View, interval: Long = 2000): Boolean {
        val currentTime = System.currentTimeMillis()

        val isDouble = (view.id == lastViewId &&
                (currentTime - lastClickTime) <= interval)

        if (!isDouble) {
            lastClickTime = currentTime
            lastViewId = view.id
        }

        return isDouble
    }
}
