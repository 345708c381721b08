/*
 * Routes one callback, either a view click or an animation event, to a donation-screen action
 * picked by the integer type fixed at construction.
 */
package app.donations

import android.view.View
import android.view.animation.Animation
import checkout.CheckoutFragment
import com.app.tgtg.activities.donations.DonationActivity

/**
 * Types 0 and 1 expect a View and any other type expects an Animation, because invoke casts its
 * argument before dispatching.
 */
class DonationActionHandler(
    private val activity: DonationActivity,
    private val type: Int,
) : (Any) -> Unit {

    fun onClick(view: View) {
        when (type) {
            // Type 0 acts as back navigation; type 1 opens checkout for the donation item held by
            // the activity's view model.
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> CheckoutFragment.forItem(
                activity.viewModel.donation,
                "donation",
                "adyencheckout://donation.example",
                null).show(activity.supportFragmentManager,
                "CHECKOUT")
        }
    }

    override fun invoke(view: Any) {
        when (type) {
            0, 1 -> onClick(view as View)
            else -> onAnimationEnd(view as Animation)
        }
    }

    fun onAnimationEnd(view: Animation) {
        when (type) {
            // Type 2 reveals the content view; any other type reveals the image view, including
            // type 3 as passed by DonationLayoutListener.
            2 -> activity.binding.contentView.visibility = View.VISIBLE
            else -> activity.binding.imageView.visibility = View.VISIBLE
        }
    }
}
