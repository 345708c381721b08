/*
 * Applies each uiState's top and bottom insets as margins on the header and content; collect()
 * suspends while the flow runs, and collectLatest drops unfinished work when a newer state
 * arrives.
 */
package app.login.email

import app.shared.util.SharedUtils
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
import kotlinx.coroutines.flow.collectLatest

class EmailCodeCollector(
    private val activity: EmailCodeAccessActivity,
) {
    suspend fun collect() {
        activity.uiState.collectLatest { state ->
            SharedUtils.addTopMargin(activity.binding.header, state.topInset)
            SharedUtils.addBottomMargin(activity.binding.content, state.bottomInset)
        }
    }
}
