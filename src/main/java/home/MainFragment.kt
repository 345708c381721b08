package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.session.AppPreferences
import app.tracking.UserRepository
import app.ui.layout.GlobalLayoutHandler
import bindings.HeaderBinding
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.mepage.FragmentMePageViewModel
import com.app.tgtg.activities.tabmepage.loyaltycard.LoyaltyCardView
import pricing.BucketStore

/** The views of main_fragment: the root, the header and the loyalty banner over the content. */
class MainFragmentBinding(val rootLayout: FrameLayout) {
    val header = HeaderBinding(rootLayout.findViewById(R.id.headerLayout))
    val cvLoyaltyBanner: LoyaltyCardView = rootLayout.findViewById(R.id.cvLoyaltyBanner)
}

/** What the home screen reads: the user's [repository] and whether the loyalty banner is to stay hidden. */
class HomeViewModel(val repository: UserRepository) {
    val uiState = HomeUiState()
}

data class HomeUiState(val hideLoyaltyBanner: Boolean = false)

/** The home screen: a header and the loyalty banner, which the layout dispatcher fills once laid out (kinds 3 and 4). */
class MainFragment : Fragment() {
    var binding: MainFragmentBinding? = null
    private val mePage: FragmentMePageViewModel by viewModels { BucketStore.getFragmentFactory(this, defaultViewModelProviderFactory) }
    private val homeModel by lazy { HomeViewModel(mePage.userRepository) }
    var headerHeight = 0
        private set

    fun getViewModel() = homeModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MainFragmentBinding(inflater.inflate(R.layout.main_fragment, container, false) as FrameLayout)
        this.binding = binding
        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutHandler(binding.rootLayout, binding, this, 3))
        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutHandler(binding.rootLayout, this, binding.header, 4))
        return binding.rootLayout
    }

    /** The content starts below the header's [height]. */
    fun updateHeaderHeight(height: Int) {
        headerHeight = height
        binding?.cvLoyaltyBanner?.translationY = height.toFloat()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /** Records that the user has seen the banner's stamps, so they show only the first time. */
        @JvmStatic
        fun setLoyaltyBannerShown(fragment: MainFragment, shown: Boolean) {
            AppPreferences.prefs().edit().putBoolean(AppPreferences.currentUserId + "_loyaltyCardBannerSeen", shown).apply()
        }
    }
}
