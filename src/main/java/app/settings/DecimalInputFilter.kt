package app.settings

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a number field take at most one decimal point and at most [decimals] digits after it; an
 * edit that would break either rule is refused.
 */
class DecimalInputFilter(private val decimals: Int) : InputFilter {

    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        val point = result.indexOf('.')
        if (point < 0) return null
        if (result.indexOf('.', point + 1) >= 0 || result.length - point - 1 > decimals) {
            return ""
        }
        return null
    }
}
