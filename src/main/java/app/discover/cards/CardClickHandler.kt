/*
 * Handles taps on a HowDoesItWorkCard. HowDoesItWorkCard creates one handler for each tap target,
 * and the kind is fixed when the handler is made. Each tap reads the card's context, tracking
 * manager and removal runnable at that moment.
 */
package app.discover.cards

import android.content.Intent
import android.view.View
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.session.AppPreferences
import com.app.tgtg.R
import charity.BaseActivity
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import app.shared.util.SharedUtils

/** Click handler of [HowDoesItWorkCard]. kind 0 opens the how-it-works screen; any other kind dismisses the card. */
class CardClickHandler(val card: HowDoesItWorkCard, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                // The card's context must resolve to a BaseActivity, or this cast throws.
                val activity = SharedUtils.findActivity(card.context) as BaseActivity

                val intent = Intent(activity, HowDoesItWorkActivity::class.java)
                intent.putExtra("IS_FROM_SIGN_UP", false)
                activity.startActivity(intent)
                // Called right after startActivity so that the slide animations apply to this
                // transition.
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
            else -> {
                AppPreferences.markHowDoesItWorkCardDismissed()
                card.eventTrackingManager.trackEvent(
                    AnalyticsScreen.ACTION_DISCOVER_CARD_DISMISSED,
                    AnalyticsParam.TYPE,
                    "How_It_Works"
                )

                // When no runnable has been set, this does nothing, so the card stays on screen
                // even though the dismissal is already saved and tracked.
                card.selfRemovalRunnable?.run()
            }
        }
    }
}
