package app.mepage

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.app.tgtg.R

/** The me page's navigation actions (me_page_navigation). */
object MePageFragmentDirections {
    private class Directions(override val actionId: Int, override val arguments: android.os.Bundle) : NavDirections

    fun mePageToUserReferral(): NavDirections = ActionOnlyNavDirections(R.id.mePageToUserReferral)

    /** The saved-impact screen on its tab [index]: 0 money, 1 CO2e. */
    fun actionSavingFragment(index: Int): NavDirections = Directions(R.id.action_saving_fragment, bundleOf("index" to index))

    fun actionFragmentUserAccountToYourOrders(): NavDirections = ActionOnlyNavDirections(R.id.action_fragment_user_account_to_your_orders)

    /** Opens what the deep link [deeplink] names. */
    fun meActionAuto(deeplink: String): NavDirections = Directions(R.id.me_action_auto, bundleOf("deeplink" to deeplink))
}
