package app.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/** Told when a press starts and when its pointer is lifted. */
interface LayoutHost {
    fun begin()
    fun end()
}

suspend fun AwaitPointerEventScope.collectLayout(host: LayoutHost) {
    val target = awaitFirstDown()

    // end runs only after the loop below finds the first pointer no longer pressed.
    host.begin()
    // Wait until the pointer that went down first is lifted
    do {
        var isVisible = false
        // Each pass waits for the next pointer event.
        for (e in awaitPointerEvent().changes) {
            if (e.id != target.id) {
                continue
            }
            if (e.pressed) {
                isVisible = true
                break
            }
        }
    } while (isVisible)
    host.end()
}
