/*
 * Renders the user's "me" menu: impact figures, loyalty card, referral card and navigation entries
 * to settings, legal, blog, help, orders and the store portal. Impact reaches the screen in two
 * steps: the cached value from AppPreferences is drawn at once, then loadMePageImpact refreshes it
 * and the status observer redraws. A stored "isBusinessMode" preference flag drives which items
 * are visible; updateBusinessMode and updateReferralCard both read it, so flipping the flag must
 * be followed by a call to updateBusinessMode. User settings are read from the repository each
 * time rather than kept in the fragment.
 */
package app.mepage

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsScreen
import app.databinding.MePageBinding
import pricing.BucketStore
import logging.AppLog
import app.session.AppPreferences
import config.RegionConfig
import app.util2.MapDestination
import app.util2.daysUntil
import app.util2.hoursUntil
import app.util2.parseUtc
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.mepage.FragmentMePageViewModel
import com.app.tgtg.activities.tabmepage.userreferral.UserReferralCardView
import app.ui.listeners.BaseFragment
import com.app.tgtg.activities.tabmepage.legal.LegalActivity
import com.app.tgtg.activities.tabmepage.settings.SettingsActivity
import com.app.tgtg.model.remote.user.response.UserImpactResponse
import kotlinx.coroutines.launch
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask

class MePageFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; onViewCreated, onResume and every helper dereference it, so none
     * of them may run before the view is created.
     */
    lateinit var binding: MePageBinding

    override val screen = MapDestination.MORE

    /**
     * Scoped to the parent fragment, so this fragment shares the view model instance held by that
     * parent.
     */
    val viewModel: FragmentMePageViewModel by viewModels({ requireParentFragment() })

    /**
     * The view returned by super is not used; the binding's root, inflated from fragment_me_page,
     * becomes the fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            super.onCreateView(inflater, container, savedInstanceState).let { view ->
                binding = MePageBinding.bind(inflater.inflate(R.layout.fragment_me_page, container, false))
                binding.root
            }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume so a payment method changed in SettingsActivity shows up on
        // return.
        binding.miSettings.setExpiredPaymentBreadcrumb(viewModel.userRepository.getUserSettings().hasExpiredPaymentMethods)
        // The card is only rebound when updateBusinessMode has left it visible, avoiding a bind
        // for a hidden card.
        if (binding.cvLoyaltyCard.visibility == VISIBLE)
            binding.cvLoyaltyCard.bind(viewModel.userRepository.loyaltyCardState)

        // Update impact header
        setImpact(AppPreferences.getCurrentImpact())

        updateReferralCard()
        viewModel.eventTrackingManager.trackScreen(AnalyticsScreen.SCREEN_MENU)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? MainActivity)?.let { mainActivity ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Tied to the view lifecycle, so collection stops when the view is destroyed.
                collectMainActivityState(mainActivity, this@MePageFragment)
            }
        }

        // Redraws whatever loadMePageImpact posts, whether fresh data or the cached fallback.
        viewModel.status.observe(viewLifecycleOwner) {
            setImpact(it)
        }

        binding.miMoneySaved.setTitleContentDescription(getString(R.string.me_menu_tab_title_money_saved))
        binding.miBagsSaved.setTitleContentDescription(getString(R.string.me_menu_tab_title_your_orders))
        binding.miCo2eSaved.setTitleContentDescription(getString(R.string.voice_over_co2e_saved_title))

        // Must run before the referral card and menu visibility are relied on; a missing flag
        // counts as personal mode.
        updateBusinessMode(AppPreferences.settings.getBoolean("isBusinessMode", false))

        // Shows the cached impact immediately so the header is not empty while the refresh below
        // runs.
        setImpact(AppPreferences.getCurrentImpact())

        binding.cvUserReferral.setOnUserReferralCardClicked {
            findNavController().navigate(MePageFragmentDirections.mePageToUserReferral())
        }

        // Navigation
        binding.miMoneySaved.setOnClickListener { findNavController().navigate(MePageFragmentDirections.actionSavingFragment(0)) }
        binding.miCo2eSaved.setOnClickListener { findNavController().navigate(MePageFragmentDirections.actionSavingFragment(1)) }
        binding.miBagsSaved.setOnClickListener { findNavController().navigate(MePageFragmentDirections.actionFragmentUserAccountToYourOrders()) }
        binding.miSettings.setOnClickListener { startActivity(intentFor<SettingsActivity>().newTask()) }
        binding.miStoreLogin.setOnClickListener {
            val intentStorePartnerPortal = Intent(Intent.ACTION_VIEW)
            // ACTION_VIEW lets the system pick any app that can open the URL.
            intentStorePartnerPortal.data = Uri.parse(StoreLoginConstants.STORE_MANAGEMENT_URL)
            try {
                startActivity(intentStorePartnerPortal)
            } catch (exception: ActivityNotFoundException) {
                activity?.activityContainer()?.snackbar(R.string.not_found_url)
            }
        }
        binding.helpDesk.setOnClickListener {
            findNavController().navigate(MePageFragmentDirections.meActionAuto(Constants.Deeplink.HELP_CENTER))
        }
        binding.miLegal.setOnClickListener { startActivity(intentFor<LegalActivity>().newTask()) }
        binding.miBlog.setOnClickListener {
            startActivity(intentFor<BlogWebViewActivity>(
                BlogWebViewActivity.URL_TO_OPEN to viewModel.userRepository.getUserSettings().blogUrl
            ))
        }
        binding.miSwitchMode.setOnClickListener {
            // Users without a business account are sent to the manage screen instead of toggling
            // the mode.
            if (viewModel.userRepository.getUserSettings().businessAccount == null) {
                findNavController().navigate(R.id.action_action_mePageFragment_to_manageFragment)
            } else {
                // The new mode flips the stored flag, not the current view state, and is stored.
                AppPreferences.settings.edit().putBoolean("isBusinessMode", !AppPreferences.settings.getBoolean("isBusinessMode", false)).apply()
                // Re-reads the flag just written so the UI matches what is stored.
                updateBusinessMode(AppPreferences.settings.getBoolean("isBusinessMode", false))
            }
        }

        // Refresh impact data
        viewModel.run { viewModelScope.launch { loadMePageImpact() } }
    }

    fun updateBusinessMode(isBusinessMode: Boolean) {
        val userInfo = viewModel.userRepository.getUserSettings()

        // The wallet shows only when the user has a loyalty card and the stored flag is off.
        val walletVisibility = if (userInfo.mobileUserLoyaltyCard != null && !AppPreferences.settings.getBoolean("isBusinessMode", false))
            VISIBLE
        else
            GONE

        binding.cvLoyaltyCard.apply {
            // Binding is skipped while the card stays hidden, so its state, reward price and terms
            // URL are only set when it will be shown.
            if (walletVisibility == VISIBLE && !isBusinessMode) {
                bind(viewModel.userRepository.loyaltyCardState)
                this.rewardPrice = userInfo.mobileUserLoyaltyCard?.voucherRewardAmount
                this.termsUrl = userInfo.loyaltyCardTermsUrl
            }
            visibility = walletVisibility
        }
        // In business mode the orders, impact, store login and help entries are all hidden.
        binding.miBagsSaved.visibility = if (!isBusinessMode) VISIBLE else GONE
        binding.cvImpactView.visibility = if (!isBusinessMode) VISIBLE else GONE
        binding.miStoreLogin.visibility = if (!isBusinessMode) VISIBLE else GONE
        binding.helpDesk.visibility = if (!isBusinessMode) VISIBLE else GONE

        // The referral card also hides in business mode, so it is refreshed along with the rest.
        updateReferralCard()

        // Only show the MenuItemView component if user is a business AND business mode is stored as active
        binding.miSwitchMode.visibility = if (userInfo.isBusiness && AppPreferences.settings.getBoolean("isBusinessMode", false)) VISIBLE else GONE

        // Only show the MenuItemView component if user has blog url
        binding.miBlog.visibility = if (userInfo.blogUrl.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setImpact(impact: UserImpactResponse) {
        AppLog.log("setImpact()  impact = $impact")

        // Each call overwrites all three values, so the latest impact passed in wins.
        binding.miBagsSaved.setValue(impact.magicBagCount.toString())
        binding.miMoneySaved.setValue(BucketStore.formatMoney(impact.moneySaved, 1))

        // With imperial units the value is multiplied by 2.2046 and truncated to an integer, so 10
        // becomes 22 with the lb string; otherwise the raw value goes to the kg string.
        binding.miCo2eSaved.setValue(
                if (RegionConfig.useImperialUnits)
                    getString(R.string.co2e_saved_lb_value).format((impact.co2eSaved * 2.2046).toInt())
                else
                    getString(R.string.co2e_saved_kg_value).format(impact.co2eSaved)
        )
    }

    /**
     * Visible only when the user has referral data and the stored flag is off; the card then shows
     * one of two states or is hidden.
     */
    fun updateReferralCard() {
        val mobileUserReferral = viewModel.userRepository.getUserSettings().mobileUserReferral
        if (mobileUserReferral == null || viewModel.userRepository.getUserSettings().mobileUserReferral == null || AppPreferences.settings.getBoolean("isBusinessMode", false)) {
            binding.cvUserReferral.visibility = GONE
            return
        }

        binding.cvUserReferral.visibility = VISIBLE

        val cv = binding.cvUserReferral
        // Days and hours are computed independently from the same share-by date; the body picks
        // the first that applies.
        val days = parseUtc(viewModel.userRepository.getUserSettings().mobileUserReferral?.userReferralShareByDateUtc).daysUntil(true).toInt()
        val hours = parseUtc(viewModel.userRepository.getUserSettings().mobileUserReferral?.userReferralShareByDateUtc).hoursUntil().toInt()
        val unusedCoupons = mobileUserReferral.userReferralUnusedCoupons

        cv.cardBinding.apply {
            when {
                // Unused coupons take priority: the voucher panel is shown with a countdown.
                unusedCoupons > 0 -> {
                    cvNoAvailableVoucher.isGone = true
                    cvVoucherAvailable.isVisible = true
                    // Example: 0 days and 5 hours left gives the plural hours text with 5; 1 day
                    // gives the singular day text; under an hour gives an empty body.
                    tvBody.text = when {
                        days > 1 -> UserReferralCardView.formatBody(days, R.string.user_referral_mepage_card_body_days, cv)
                        days == 1 -> UserReferralCardView.formatBody(days, R.string.user_referral_mepage_card_body_day, cv)
                        hours > 1 -> UserReferralCardView.formatBody(hours, R.string.user_referral_mepage_card_body_hours, cv)
                        hours == 1 -> UserReferralCardView.formatBody(hours, R.string.user_referral_mepage_card_body_hour, cv)
                        else -> SpannableStringBuilder()
                    }
                    cvVoucherLink.setOnClickListener {
                        // Reuses the card's own click handler, set in onViewCreated to open the
                        // referral screen.
                        cv.onUserReferralCardClicked?.invoke()
                    }
                }
                // Coupons exist but none are unused, so the no-voucher panel is shown instead.
                mobileUserReferral.userReferralCoupons.isNotEmpty() -> {
                    cvNoAvailableVoucher.isVisible = true
                    cvVoucherAvailable.isGone = true
                }
                else -> {
                    // No coupons at all hides the whole card even though visibility was set to
                    // VISIBLE above.
                    cv.isGone = true
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
