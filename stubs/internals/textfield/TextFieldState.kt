// Stands in for Compose foundation's internal text field state and selection manager, whose
// members app.ui.ActionLambda calls (focus, clipboard, select-all); the library keeps them internal.
package textfield

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/** A text field's value and the actions its toolbar and keys run on it. */
abstract class TextFieldState {
    abstract var value: TextFieldValue
    abstract val session: Session?

    abstract fun setDecorationY()
    abstract fun setFocused(focused: Boolean)
    abstract fun platformExtractor()
    abstract fun clip()
    abstract fun sync()

    /** The value the field shows next. */
    abstract fun next(): TextFieldValue

    /** Hands [value] to the field's layout and its listener. */
    abstract fun layoutTextField(value: TextFieldValue)

    /** The input session of a focused field; [dirty] until it is next synced. */
    class Session {
        var dirty = false
    }

    companion object {
        /** [text] with [selection]. */
        fun transform(text: AnnotatedString, selection: TextRange) = TextFieldValue(text, selection)
    }
}
