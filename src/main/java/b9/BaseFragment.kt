package b9

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.ProfileActivity

/** The base of the fragments whose view models come from the object graph; [variant] names the fragment. */
abstract class BaseFragment(val variant: Int = 0) : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext(), super.defaultViewModelProviderFactory)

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
