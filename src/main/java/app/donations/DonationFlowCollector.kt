package app.donations

import kotlinx.coroutines.flow.collectLatest
import app.shared.util.addBottomMargin
import com.app.tgtg.activities.donations.DonationActivity
import com.google.android.gms.internal.measurement.k3_2

class DonationFlowCollector(
	private val activity: DonationActivity,
) {
	/**
	 * Every emitted state passes the status bar inset to the top controls and the navigation bar
	 * inset to the button margin.
	 */
	suspend fun collect() {
		activity.stateFlow.collectLatest { uiState ->
			val binding = activity.binding
			k3_2.m(binding.ibBackContainer, uiState.topInset, 0, 13)
			k3_2.m(binding.titleEnd, uiState.topInset, 0, 13)

			binding.btnPositive.run {
				addBottomMargin(uiState.bottomInset)
			}
		}
	}
}
