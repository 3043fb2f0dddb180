/*
 * Places an EditText's cursor at a given index, or at the end of its text, and requests focus.
 * With null text nothing happens.
 */
package app.ui.helpers

import android.text.Editable
import android.widget.EditText

fun EditText.placeCursorAndFocus(position: Int) {
    this.setSelection(position)
    this.requestFocus()
}

fun EditText.placeCursorAtEnd() {
    val editText: EditText = this
    val text: Editable? = editText.text
    text?.apply {
        val position: Int = this.toString().length
        editText.placeCursorAndFocus(position)
    }
}
