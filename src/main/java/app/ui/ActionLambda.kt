/*
 * Acts as a zero-argument callback over a TextFieldState, where kind picks the action. invoke
 * sends kinds 0 to 3 to runAction, and every other kind to runActionAndSync. runActionAndSync
 * follows its call with sync for kinds 4 to 6. For any other kind it rebuilds the value with the
 * whole text selected.
 */
package app.ui

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.text.TextRange
import textfield.TextFieldState

class ActionLambda(
    val callback: TextFieldState,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Kind 3 and any kind outside 0 to 2 call clip, and the result is always true.
     */
    fun runAction(): Boolean {
        when (kind) {
            0 -> callback.setDecorationY()
            1 -> callback.setFocused(true)
            2 -> callback.platformExtractor()
            else -> callback.clip()
        }
        return true
    }

    fun runActionAndSync() {
        when (kind) {
            4 -> {
                callback.setFocused(true)
                callback.sync()
            }
            5 -> {
                callback.platformExtractor()
                callback.sync()
            }
            6 -> {
                callback.clip()
                callback.sync()
            }
            else -> {
                val text = callback.next().annotatedString
                // The range covers the whole text, so "abc" gives TextRange(0, 3).
                val selection = TextRange(0, text.text.length)

                val nextValue = TextFieldState.transform(callback.next().annotatedString, selection)
                callback.layoutTextField(nextValue)
                callback.value = callback.value.copy(selection = nextValue.selection)
                // A null session leaves nothing marked dirty.
                callback.session?.let {
                    it.dirty = true
                }
            }
        }
    }

    override fun invoke(): Any? = when (kind) {
        0, 1, 2, 3 -> runAction()
        else -> runActionAndSync()
    }
}
