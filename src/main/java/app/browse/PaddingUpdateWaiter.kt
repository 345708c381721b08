package app.browse

import kotlinx.coroutines.flow.collectLatest as collectState

class PaddingUpdateWaiter(private val fragment: BrowseFragment) {

    suspend fun wait() {
        // Each emitted state starts a new animation from the current padding.
        fragment.mainActivity.stateFlow.collectState { ListPaddingAnimator(fragment).animate(it) }
    }
}
