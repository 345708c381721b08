/*
 * Handles text changes in an input field: it clears the field's error state, then passes the
 * trimmed text to the listener; every value of kind does the same.
 */
package app.obnedor.ui

import android.text.Editable
import com.app.tgtg.customview.InputFieldView

class TextChangeHandler(
    private val inputField: InputFieldView,
    private val listener: TextInputListener,
    private val kind: Int
) : Function1<Editable, Unit> {

    override fun invoke(editable: Editable) {
        handleText(editable)
    }

    fun handleText(editable: Editable) {
        when (kind) {
            0 -> {
                InputFieldView.clearErrorState(inputField)
                // Trimming removes leading and trailing whitespace, so "  abc " reaches the
                // listener as "abc".
                listener.onTextEntered(editable.toString().trim())
            }
            else -> {
                InputFieldView.clearErrorState(inputField)
                listener.onTextEntered(editable.toString().trim())
            }
        }
    }
}
