/*
 * Suspends while it collects the activity's state flow, starting a padding animation for each
 * emitted state.
 */
package app.browse

import kotlinx.coroutines.flow.collectLatest

class PaddingUpdateWaiter(private val fragment: BrowseFragment) {

    suspend fun wait() {
        fragment.mainActivity.stateFlow.collectLatest { ListPaddingAnimator(fragment).animate(it) }
    }
}
