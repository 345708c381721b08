package app.obnedor.ui

import appupdate.EmailAccessUiState
import appupdate.InAppUpdateActivity
import kotlinx.coroutines.flow.FlowCollector

/** A part of a screen that keeps its views clear of the screen's system bars. */
interface InAppUpdateOwner {
    /** The screen it is shown in, null once detached. */
    val updateActivity: InAppUpdateActivity?

    /** Lays its views out for the bars' [insets]. */
    fun applyInsets(insets: EmailAccessUiState)
}

/** What [loadState] does with each state: the owner lays itself out for it. */
fun loadStateBlock(owner: InAppUpdateOwner) = FlowCollector<EmailAccessUiState> { owner.applyInsets(it) }

/** What [refreshState] does with each state: the owner lays itself out for it again. */
fun refreshStateBlock(owner: InAppUpdateOwner) = FlowCollector<EmailAccessUiState> { owner.applyInsets(it) }
