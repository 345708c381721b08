package app.obnedor.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.app.tgtg.activities.postpurchase.PostPurchaseViewModel
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessEvent
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel

/**
 * Joins the purchase success screen to the post-purchase flow each time it is resumed. The first
 * time, its steps that leave it (the in-app notification, the charity's start) move the flow on;
 * afterwards it is resumed when a step screen went back up to it, and the flow moves on with the
 * e-mail answer that screen recorded. Its view is made again each time, so the first resume takes the
 * purchase's QUANTITY out of the saved state: the saved bags are counted once.
 */
class ResumeCallback(private val fragment: Fragment) : () -> Unit {
    private var joined = false

    override fun invoke() {
        val flow = ViewModelProvider(fragment.requireActivity())[PostPurchaseViewModel::class.java]
        if (joined) {
            flow.setEmailOptIn(flow.emailFlag)
            return
        }
        joined = true
        flow.savedStateHandle.remove<Int>("QUANTITY")
        ViewModelProvider(fragment)[PurchaseSuccessViewModel::class.java].pendingEvent.observe(fragment) { event ->
            if (event == PurchaseSuccessEvent.InAppNotification || event == PurchaseSuccessEvent.StartMode) flow.nextActivity()
        }
    }
}
