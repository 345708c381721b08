package app.ui.listeners

import android.content.Intent
import androidx.fragment.app.Fragment
import app.fragments.BaseBindingFragment
import app.util2.MapDestination
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.ProfileActivity

/** A tab of the main screen that names its destination as [screen]. */
abstract class BaseFragment : BaseBindingFragment() {
    abstract val screen: MapDestination

    override fun getDestination() = screen

    companion object {
        /** Opens the account screen from [fragment], with the menu's first or second account option picked. */
        fun openAccountScreen(fragment: Fragment, firstOption: Boolean = false, secondOption: Boolean = false) {
            val activity = fragment.requireActivity()
            activity.startActivity(
                Intent(activity, ProfileActivity::class.java)
                    .putExtra("ACCOUNT_FIRST_OPTION", firstOption)
                    .putExtra("ACCOUNT_SECOND_OPTION", secondOption)
            )
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }
}
