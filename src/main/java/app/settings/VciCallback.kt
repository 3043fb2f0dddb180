package app.settings

import unitconv.UnitConverter

/**
 * Converts a data-stream value between metric and imperial for display: unitType 1 is imperial
 * (metric values are converted), any other value metric.
 */
object VciCallback {
    /** Returns "value unit" after conversion; a unit it doesn't know comes back unchanged. */
    @JvmStatic
    fun convertUnit(value: String?, unit: String?, unitType: Int): String? {
        val pair = UnitConverter.convertPair(value, unit, unitType)
        return "${pair[0]} ${pair[1]}".trim()
    }
}
