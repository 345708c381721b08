package app.browse

import flowutil.collectState

class PaddingUpdateWaiter(private val fragment: BrowseFragment) {

    suspend fun wait() {
        // Each emitted state starts a new animation from the current padding.
        fragment.mainActivity.stateFlow.collectState { ListPaddingAnimator(fragment).animate(it) }
    }
}
