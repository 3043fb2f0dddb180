/*
 * Rebuilds the diagnosis view's bottom button bar from the shared button map. run moves the work
 * to the UI thread, clears the container, and re-adds every mapped view in ascending key order,
 * each with equal width.
 */
package com.welrorel.ancel.mobile.ui.obd

import android.widget.LinearLayout
import java.util.TimerTask
import res.DimenIds

class ButtonRefreshTask internal constructor(private val obd: ObdDiagView) : TimerTask() {
    override fun run() {
        // If the view has no activity, the task does nothing.
        val activity = ObdDiagView.getActivity(obd) ?: return
        activity.runOnUiThread { refreshButtons(obd) }
    }

    private fun refreshButtons(obd: ObdDiagView) {
        ObdDiagView.getButtonContainer(obd).removeAllViews()
        val keys = ObdDiagView.getButtonMap().keys
        val numbers = IntArray(keys.size)

        keys.forEachIndexed { index, it ->
            numbers[index] = it
        }
        // Sorting makes the order of the bar follow the button ids, so keys {7, 2, 5} give buttons
        // 2, 5, 7 whatever the HashMap's iteration order.
        numbers.sort()

        // A width of 0 with weight 1 splits the row equally among all the buttons.
        val params = LinearLayout.LayoutParams(0, ObdDiagView.getActivity(obd).resources.getDimensionPixelSize(DimenIds.underButtonHeight))
        params.weight = 1.0f

        for (number in numbers) {
            if (ObdDiagView.getButtonMap().containsKey(number)) {
                ObdDiagView.getButtonContainer(obd).addView(ObdDiagView.getButtonMap()[number], params)
            }
        }
    }
}
