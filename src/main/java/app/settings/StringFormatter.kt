/*
 * Turns a value and unit into display text, giving "--" for an empty value and the bare value when
 * the unit is empty. Otherwise it converts through VciCallback.convertUnit or formats with a
 * string resource.
 */
package app.settings

import android.content.Context
import android.text.TextUtils
import app.R
import app.util.StringUtils
import java.util.Locale

object StringFormatter {
    fun formatOrDash(value: String?, unit: String?): String {
        return if (TextUtils.isEmpty(value)) {
            "--"
        } else if (TextUtils.isEmpty(unit)) {
            value!!
        } else {
            // Uses the global data unit from AppSettings; the other formatters take their unit
            // setting or resource from the caller.
            VciCallback.convertUnit(value, unit, AppSettings.getDataUnit())!!
        }
    }

    fun formatUnit(value: String?, unit: String?, unitSetting: Int, lowerCase: Boolean): String {
        return if (StringUtils.isEmptyOrNull(value)) {
            "--"
        } else if (StringUtils.isEmptyOrNull(unit)) {
            value!!
        } else {
            val formatted = VciCallback.convertUnit(value, unit, unitSetting)
            // lowerCase true lowercases the whole result; false keeps only the text before the
            // first space, so "12.5 km" becomes "12.5".
            if (lowerCase) {
                formatted!!.lowercase(Locale.ROOT)
            } else {
                formatted!!.split(" ")[0]
            }
        }
    }

    fun formatWithResource(ctx: Context, value: String?, unit: String?): String {
        return if (TextUtils.isEmpty(value)) {
            "--"
        } else if (TextUtils.isEmpty(unit)) {
            value!!
        } else {
            // Joins value and unit through the value_unit_format resource, with no unit
            // conversion.
            ctx.getString(R.string.value_unit_format, value, unit)
        }
    }
}
