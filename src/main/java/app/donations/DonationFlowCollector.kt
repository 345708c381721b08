/*
 * Keeps the donation screen's back container, title and positive button clear of system bars by
 * applying the top and bottom insets from each emitted UI state.
 */
package app.donations

import kotlinx.coroutines.flow.collectLatest
import app.shared.util.addBottomMargin
import com.app.tgtg.activities.donations.DonationActivity
import com.google.android.gms.internal.measurement.ViewHelpers

class DonationFlowCollector(
	private val activity: DonationActivity,
) {
	suspend fun collect() {
		// Suspends until the flow ends or the calling coroutine is cancelled.
		activity.stateFlow.collectLatest { uiState ->
			val binding = activity.binding
			ViewHelpers.setVerticalPadding(binding.ibBackContainer, uiState.topInset, 0, 13)
			ViewHelpers.setVerticalPadding(binding.titleEnd, uiState.topInset, 0, 13)

			binding.btnPositive.run {
				addBottomMargin(uiState.bottomInset)
			}
		}
	}
}
