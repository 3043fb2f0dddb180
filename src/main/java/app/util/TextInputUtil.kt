package app.util

import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView

/**
 * Utility helpers for reading and sanitising text from TextView/EditText widgets.
 */
object TextInputUtil {

    /**
     * Returns [textView] text trimmed of surrounding whitespace.
     * A null-safe helper that never throws NPE.
     */
    fun getTrimmedText(textView: TextView): String =
        textView.text?.toString()?.trim() ?: ""

    /**
     * Returns the text of [editText] trimmed, or null if the view has no text.
     */
    fun getEditTextTrimmed(editText: EditText): String? =
        editText.text?.toString()?.trim()

    /**
     * Applies a [maxLength] input filter to [editText].
     * Does nothing when [maxLength] is not positive.
     */
    fun setMaxLength(editText: EditText, maxLength: Int) {
        if (maxLength <= 0) return
        // Assigning filters replaces every existing filter on the view, not just an earlier length
        // limit.
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }
}
