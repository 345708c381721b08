package discover

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragments.BaseBindingFragment
import app.state.ClickTarget
import app.state.ErrorState
import app.state.NoLocationState
import app.state.SuccessState
import app.ui.discover.LoyaltyAction
import app.util2.MapDestination
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.discover.DiscoverViewModel
import com.app.tgtg.customview.GenericErrorView

/** The discover tab: the feed's buckets for the selected location. */
class DiscoverFragment : BaseBindingFragment() {
    private val viewModel: DiscoverViewModel by activityViewModels()

    val adapter = DiscoverSectionsAdapter()

    lateinit var list: RecyclerView
    lateinit var errorView: GenericErrorView

    override fun getDestination() = MapDestination.DISCOVER

    /** The discover view model the tab shares with its activity. */
    fun getSharedViewModel() = viewModel

    fun scrollToPosition(position: Int) = list.scrollToPosition(position)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.discover_view, container, false)
        list = view.findViewById(R.id.discoverList)
        errorView = view.findViewById(R.id.errorView)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.onHideLoyalty = viewModel::hideLoyaltyCard
        viewModel.bucketItemsLiveData.observe(viewLifecycleOwner) {
            adapter.loyalty = loyaltyCard()
            adapter.setSections(it as List<*>)
        }
        viewModel.errorStateLiveData.observe(viewLifecycleOwner) { showState(it) }
        viewModel.loadDiscover(true, true, false, false, null)
    }

    /**
     * The feed, or in its place the error view: without a location it says so, and its button (as
     * the button of an error without an action of its own) loads the feed again.
     */
    private fun showState(state: Any) {
        val failed = state != SuccessState
        list.visibility = if (failed) View.GONE else View.VISIBLE
        errorView.visibility = if (failed) View.VISIBLE else View.GONE
        if (!failed) return
        val noLocation = state == NoLocationState
        errorView.findViewById<TextView>(R.id.tvErrorTitle)
            .setText(if (noLocation) R.string.discover_no_location_title else R.string.generic_error_view_title)
        errorView.findViewById<TextView>(R.id.tvErrorDescription)
            .setText(if (noLocation) R.string.discover_no_location_description else R.string.generic_error_view_description)
        errorView.setError(state as? ClickTarget ?: ErrorState { viewModel.loadDiscover(true, true, true, false, null) })
    }

    /** The card of an accepted referral whose last coupon is unused, with the coupons used as its stamps. */
    private fun loyaltyCard(): Pair<LoyaltyAction, Int>? {
        val action = when {
            viewModel.isOneCouponReferralAccepted -> LoyaltyAction.ONE_COUPON_REFERRAL
            viewModel.isThreeCouponReferralAccepted -> LoyaltyAction.THREE_COUPON_REFERRAL
            else -> return null
        }
        val referral = viewModel.userRepository.getUserSettings().mobileUserReferral!!
        return action to referral.userReferralCoupons.size - referral.userReferralUnusedCoupons
    }

    /** Reloads the feed. */
    fun refresh() = viewModel.loadDiscover(false, false, true, false, null)

    /** Takes what a screen opened from the feed handed back. */
    fun handleActivityReenterData(data: Intent) {}
}
