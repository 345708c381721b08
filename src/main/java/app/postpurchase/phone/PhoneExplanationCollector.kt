/*
 * Watches the source activity's state flow and applies each emitted state's bottom inset to the
 * negative button as a bottom margin.
 */
package app.postpurchase.phone

import app.databinding.OptInBinding
import app.shared.util.addBottomMargin
import appupdate.InAppUpdateActivity
import pricing.BucketStore

class PhoneExplanationCollector(
    private val source: InAppUpdateActivity,
    private val binding: OptInBinding,
) {
    suspend fun collect() {
        BucketStore.collectFlow(source.stateFlow) { state ->
            binding.btnNegative.addBottomMargin(state.bottomInset)
        }
    }
}
