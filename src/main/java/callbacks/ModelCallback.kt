package callbacks

import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import com.facebook.FacebookException

/** A share's outcome for the purchase success model (kind 3): a result, an error, or null when cancelled. */
class ModelCallback(@Suppress("unused") private val kind: Int, private val model: Any) : (Any?) -> Unit {
    override fun invoke(outcome: Any?) {
        val success = model as PurchaseSuccessViewModel
        success.loading.value = false
        when (outcome) {
            null -> success.shareCancelEvent.sendEvent(Unit)
            is FacebookException -> success.shareErrorEvent.sendEvent(outcome)
            else -> success.shareSuccessEvent.sendEvent(Unit)
        }
    }
}
