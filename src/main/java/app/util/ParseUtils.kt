/*
 * Converts nullable strings to numbers and returns zero instead of throwing on null, empty or
 * malformed input, printing a stack trace on failure. The to-prefixed methods parse through
 * BigDecimal, so they accept decimal and exponent forms. The parse-prefixed methods use
 * radix-aware integer parsing, so they reject fractions.
 */
package app.util

import android.text.TextUtils
import java.math.BigDecimal

object ParseUtils {

    fun toLong(s: String?): Long {
        return if (TextUtils.isEmpty(s)) {
            0
        } else {
            try {
                // The fraction is discarded: "12.9" gives 12.
                BigDecimal(s).toLong()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0
            }
        }
    }

    fun toDouble(s: String?): Double {
        return if (TextUtils.isEmpty(s)) {
            0.0
        } else {
            try {
                BigDecimal(s).toDouble()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0.0
            }
        }
    }

    fun toFloat(s: String?): Float {
        return if (TextUtils.isEmpty(s)) {
            0.0.toFloat()
        } else {
            try {
                BigDecimal(s).toFloat()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0.0.toFloat()
            }
        }
    }

    fun parseInt(s: String?, radix: Int = 10): Int {
        return if (TextUtils.isEmpty(s)) {
            0
        } else {
            try {
                // The !! cannot fail because isEmpty is true for null; "ff" with radix 16 gives
                // 255, while "1.5" throws and yields 0.
                s!!.toInt(radix)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0
            }
        }
    }

    fun parseLong(s: String?, radix: Int = 10): Long {
        return if (TextUtils.isEmpty(s)) {
            0
        } else {
            try {
                s!!.toLong(radix)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0
            }
        }
    }
}
