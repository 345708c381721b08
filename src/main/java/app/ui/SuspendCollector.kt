package app.ui

import app.ui.compose.ScopeHelpers
import app.util.AppUtils
import pointer.LayoutMatcher
import pointer.LayoutScope

suspend fun collectLayout(host: LayoutHost, scope: LayoutScope) {
    val target = ScopeHelpers.awaitFirst(scope)

    // end runs only after the loop below finds no visible entry matching the target id.
    host.begin()
    // Wait until no entry with the target's id is still visible
    do {
        var isVisible = false
        // The items are read again on every pass with no suspension between passes.
        for (e in AppUtils.runOnMain(scope).items) {
            if (!LayoutMatcher.matches(e.id, target.id)) {
                continue
            }
            if (e.visible) {
                isVisible = true
                break
            }
        }
    } while (isVisible)
    host.end()
}
