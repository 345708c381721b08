/*
 * Runs one of many unrelated UI callbacks from a single `Function1`, chosen by the integer `kind`
 * and applied to the untyped `target`. `invoke` handles some kinds inline and hands the rest to
 * `onClick`, `onAnimationEnd`, `onError` or `onResult`. Each of those switches on `kind` again to
 * pick the branch. Every branch casts both `target` and the argument to the types it expects, so
 * the kind, the target and the argument type must agree or the call throws `ClassCastException`.
 * The dispatcher holds no mutable state of its own; it writes into preferences, view models,
 * adapters and views owned by the target.
 */
package app.ui.listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.analytics.ImpressionEvent
import app.analytics.AnalyticsParam as TrackingDestination
import app.common.ErrorKind
import app.shared.util.SharedUtils.Companion.findActivity
import app.shared.util.SharedUtils.Companion.hideKeyboard
import app.shared.util.SharedUtils.Companion.isNetworkConnected
import app.common.logError
import app.common.showErrorMessage
import app.data.StoreData
import app.databinding.LoyaltyCardBinding
import app.databinding.ManufacturerItemDetailsBinding
import app.databinding.VoucherDetailBinding
import app.di.NavigationHelper
import app.error.GenericError
import app.state.NetworkError
import app.hiddenstores.HiddenStoresUnlockAction
import ld.ItemListEntry
import ld.ItemListEntryType
import app.mepage.MePageFragment
import app.order.mapping.OrderCardView
import app.redeem.RedeemListenerImpl
import app.session.AppPreferences
import app.storeview.StoreView
import pricing.BucketStore
import app.obnedor.ui.AllergenFragment
import app.obnedor.ui.ApeListener
import app.obnedor.ui.ConfirmPopup
import app.obnedor.ui.FakeDoorVoucherDialog
import app.util.animation.AnimatedImageHolder
import app.util.holder.ValueHolder
import android.view.animation.BounceInterpolator
import app.util2.DiscoverRequestBuilder
import app.util2.MapDestination

import appupdate.InAppUpdateActivity

import app.discover.cards.BucketCardView
import app.discover.cards.BucketImpressionHolder
import app.discover.cards.C2bReferralCardView
import app.discover.cards.CareersCardView
import app.discover.cards.DiscoverCardView
import app.discover.cards.DonationCardView
import app.discover.cards.InviteCardView
import app.discover.cards.NotLiveHereCard
import app.discover.cards.RunnableHolderView

import com.app.tgtg.R
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.main.fragments.favorites.UserReferralCardView
import com.app.tgtg.activities.orderview.OrderRedeemer
import com.app.tgtg.activities.postpurchase.email.EmailPromptFragment
import com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessFragment
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverRow
import com.app.tgtg.activities.tabmepage.impact.orderList.OrderListViewModel
import com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentViewModel
import com.app.tgtg.activities.tabmepage.settings.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.VoucherClaimedActivity
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.activities.tabmepage.userreferral.InviteFriendsActivity
import com.app.tgtg.activities.webview.WebViewActivity
import com.app.tgtg.customview.FavoriteIconView
import com.app.tgtg.customview.SearchAndFilterView
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.user.response.UserImpactResponse
import com.app.tgtg.model.remote.voucher.AddVoucherState
import com.app.tgtg.model.remote.voucher.response.AddVoucherResponse
import com.app.tgtg.model.remote.voucher.response.VoucherType

import itemcards.DiscoverBucketAdapter
import itemcards.FavoriteClickHolder

import java.net.UnknownHostException

import kotlin.jvm.internal.Lambda

// Shared callback for several screens: `kind` selects the behaviour and `target`
// is the captured receiver it acts on.
class ActionDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Returns a Boolean only for kind 0 and `Unit` for every other kind. Kinds without an inline
     * branch go to a typed helper, and any kind not listed at all, including negatives and values
     * above 28, falls through to `onClick`.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // true when the entry is a base item with the same item id as the target item
            0 -> {
                // Example: an entry of type BASE_ITEM whose item id equals the target item's id
                // gives true. Any other entry type gives false without looking at the item. If the
                // entry carries no item, the safe call yields null, so it matches only a target id
                // that is also null.
                val entry = arg as ItemListEntry
                return entry.type == ItemListEntryType.BASE_ITEM &&
                    ((entry.item as Item?)?.information?.itemId == (target as Item).information.itemId)
            }
            1 -> onClick(arg as View)
            2 -> onAnimationEnd(arg as Animation)
            3 -> {
                // A null impact response returns early, so `setImpact` is only ever called with a
                // real value.
                val it = (arg as UserImpactResponse?) ?: return Unit
                (target as MePageFragment).setImpact(it)
            }
            4 -> onClick(arg as View)
            5 -> onClick(arg as View)
            6 -> onError(arg as Throwable?)
            7 -> onClick(arg as View)
            8 -> onAnimationEnd(arg as Animation)
            9 -> {
                val data = arg as StoreData
                val view = target as StoreView
                // The store data is always stored, but the view redraws only once it has a store
                // to show. Data that arrives earlier stays on the view until that happens.
                view.storeData = data
                if (view.store != null) view.refresh()
            }
            10 -> {
                // The impression is forwarded only if the holder has a listener set; otherwise it
                // is dropped.
                val it = arg as ImpressionEvent
                (target as BucketImpressionHolder).bucketImpressionListener?.invoke(it)
            }
            11 -> onClick(arg as View)
            12 -> onClick(arg as View)
            13 -> onClick(arg as View)
            14 -> onClick(arg as View)
            15 -> onClick(arg as View)
            16 -> onClick(arg as View)
            17 -> onClick(arg as View)
            18 -> onClick(arg as View)
            19 -> {
                val bucket = arg as DiscoverRow
                val adapter = target as DiscoverBucketAdapter
                // Reaching here with a bucket the adapter no longer holds gives -1 and skips
                // removal. The same index is used for removal and the notification so the list and
                // its display stay in step. The row binder is told `true` in both cases.
                val index = adapter.indexOfBucket(bucket)
                if (index != -1) {
                    adapter.buckets.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
                adapter.rowBinder?.accept(true)
            }
            20 -> onClick(arg as View)
            21 -> onResult(arg as Boolean)
            22 -> onError(arg as Throwable?)
            23 -> onError(arg as Throwable?)
            24 -> onClick(arg as View)
            25 -> onResult(arg as Boolean)
            26 -> {
                // Maps each add-voucher outcome to either navigation away from this screen or an
                // error message shown on it.
                val res = arg as AddVoucherResponse
                val activity = target as AddVoucherActivity
                when (res.state) {
                    AddVoucherState.OK -> {
                        // An OK state with no voucher details is treated as a server problem and
                        // shows the busy-servers message instead of navigating.
                        res.voucherDetails?.let { voucher ->
                            hideKeyboard(activity)
                            // The redeemed flag is cleared before either screen is opened.
                            AppPreferences.setVoucherRedeemed(false)
                            // Referral vouchers open the claimed screen with a slide transition.
                            // Other vouchers open the detail screen with its toolbar hidden and
                            // its button shown. Both pass the current onboarding state on.
                            if (res.type == VoucherType.USER_REFERRAL) {
                                val isOnboarding = activity.onboardingState.isOnboarding
                                val intent = Intent(activity, VoucherClaimedActivity::class.java)
                                intent.putExtra("voucher", voucher)
                                intent.putExtra("IS_ONBOARDING", isOnboarding)
                                activity.startActivity(intent)
                                activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
                                // Finishing removes the add screen from the back stack, so Back
                                // from the next screen does not return to it.
                                activity.finish()
                            } else {
                                val isOnboarding = activity.onboardingState.isOnboarding
                                val intent = Intent(activity, VoucherDetailActivity::class.java)
                                intent.putExtra("voucher", voucher)
                                intent.putExtra("show_toolbar", false)
                                intent.putExtra("show_button", true)
                                intent.putExtra("IS_ONBOARDING", isOnboarding)
                                activity.startActivity(intent)
                                activity.finish()
                            }
                        } ?: activity.showMessage(R.string.generic_error_servers_are_busy)
                    }
                    AddVoucherState.EXPIRED ->
                        activity.showMessage(R.string.voucher_add_error_expired_voucher)
                    AddVoucherState.NOT_VALID ->
                        activity.showMessage(R.string.voucher_add_error_invalid_voucher)
                    // Three campaign-related states share the single no-seats message.
                    AddVoucherState.NO_ITEMS_LEFT_IN_CAMPAIGN,
                    AddVoucherState.CAMPAIGN_NOT_ACTIVE,
                    AddVoucherState.NO_SEATS_LEFT ->
                        activity.showMessage(R.string.voucher_add_error_no_seats_voucher)
                    // For this state and ALREADY_USED, referral vouchers get their own wording and
                    // all other voucher types get a generic one.
                    AddVoucherState.USER_NOT_ELIGIBLE ->
                        if (res.type == VoucherType.USER_REFERRAL)
                            activity.showMessage(R.string.voucher_add_error_user_referral_not_eligible)
                        else activity.showMessage(R.string.voucher_add_error_user_not_eligible)
                    AddVoucherState.ALREADY_USED ->
                        if (res.type == VoucherType.USER_REFERRAL)
                            activity.showMessage(R.string.voucher_add_error_user_referral_already_redeemed)
                        else activity.showMessage(R.string.voucher_add_error_already_used)
                    AddVoucherState.USER_REFERRAL_ON_SAME_DEVICE ->
                        activity.showMessage(R.string.voucher_add_error_user_referral_same_device)
                    else -> {}
                }
            }
            27 -> onClick(arg as View)
            28 -> {
                val url = arg as String
                val fragment = target as AllergenFragment
                // The web view opens only when the device is online and the string is a valid URL.
                // An invalid URL also falls to the else branch and shows the connection toast.
                if (isNetworkConnected(fragment.requireContext()) && URLUtil.isValidUrl(url)) {
                    NavigationHelper.openWebView(
                        fragment.navigationActivity, "allergensManufacturer", url,
                        R.string.item_view_description_tab_text, true,
                    )
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.requireContext().getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
            else -> onClick(arg as View)
        }
        // Inline branches and helper calls all fall through to this return, except kind 0 and the
        // null case of kind 3.
        return Unit
    }

    /**
     * Reached from `invoke` for click kinds. The listed kinds act on card views, bindings or
     * fragments, and any other kind is treated as a filter-button click on a
     * `SearchAndFilterView`.
     */
    fun onClick(view: View) {
        when (kind) {
            1 -> {
                val cardView = target as UserReferralCardView
                // The event is tracked before navigating, with Discover as the source. Kind 18
                // repeats this same flow for `InviteCardView`.
                cardView.eventTrackingManager.trackEvent(
                    AnalyticsScreen.ACTION_INVITE_FRIENDS,
                    AnalyticsParam.SOURCE, TrackingDestination.DISCOVER,
                )
                // The activity behind the card's context must be an `InAppUpdateActivity`; any
                // other activity makes the cast throw.
                val activity: Activity = findActivity(cardView.context) as InAppUpdateActivity
                val intent = Intent(activity, InviteFriendsActivity::class.java)
                intent.putExtra("openedFrom", "Discover")
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
            4 -> {
                // Nothing happens while no redeem listener is attached. When one is attached it
                // must be a `RedeemListenerImpl`, whose activity's view model confirms the order.
                val redeemListener = (target as OrderRedeemer).redeemListener
                if (redeemListener != null) {
                    (redeemListener as RedeemListenerImpl).activity.viewModel.confirmOrder()
                }
            }
            5 -> {
                val card = target as OrderCardView
                // Builds the popup entirely from string resources. The positive button opens the
                // app's notification settings, and the negative button keeps its text in mixed
                // case.
                ConfirmPopup(card.context as Activity).apply {
                    setTitleRes(R.string.order_card_push_alert_title)
                    setDescriptionRes(R.string.order_card_push_alert_description)
                    setPositiveTextRes(R.string.order_card_push_alert_positive_btn)
                    positiveAction = { OrderCardView.showAppNotificationSettings(card.context as Activity) }
                    setNegativeTextRes(R.string.order_card_push_alert_negative_btn)
                    negativeAllCaps = false
                }.show()
            }
            7 -> {
                (target as DonationSuccessFragment).postPurchaseViewModel.value.setEmailOptIn(false)
            }
            11 -> {
                val cardView = target as CareersCardView
                val editor = AppPreferences.userSettings.edit()
                // The user id is loaded from settings on demand. If it is still null, the
                // preference key becomes "null_careersCardDismissed", so the dismissal is not tied
                // to any user.
                if (AppPreferences.currentUserId == null) {
                    AppPreferences.currentUserId = AppPreferences.settings.getString("currentUserId", null)
                }
                // The key is prefixed with the user id, so each user dismisses the careers card
                // separately. `apply` writes it asynchronously.
                editor.putBoolean("${AppPreferences.currentUserId}_careersCardDismissed", true).apply()
                cardView.eventTrackingManager.trackEvent(
                    AnalyticsScreen.ACTION_DISCOVER_CARD_DISMISSED,
                    AnalyticsParam.TYPE, "Careers",
                )
                // The card removes itself only after the flag is saved and the dismissal is
                // tracked.
                cardView.onDismiss(cardView.discoverRow)
            }
            12 -> {
                val cardView = target as DiscoverCardView
                // Builds a Discover request aimed at the manufacturer map destination, tags it
                // with the card's screen name and launches it immediately.
                DiscoverRequestBuilder(findActivity(cardView.context) as InAppUpdateActivity).apply {
                    setDestination(MapDestination.MANUFACTURER)
                    screenName = "Discover_Card"
                    launch()
                }
            }
            13 -> {
                val donationCardView = target as DonationCardView
                val activity = findActivity(donationCardView.context) as InAppUpdateActivity
                val intent = Intent(activity, DonationActivity::class.java)
                // The donation from the card's bucket is passed to the donation screen as the
                // "donation" extra.
                intent.putExtra("donation", donationCardView.bucket.donation)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
            14 -> NavigationHelper.openScreen(
                findActivity((target as NotLiveHereCard).context) as InAppUpdateActivity,
            )
            // A card with no runnable ignores the click.
            15 -> (target as RunnableHolderView).runnable?.run()
            16 -> {
                val cardView = target as C2bReferralCardView
                cardView.eventTrackingManager.trackAction(AnalyticsScreen.ACTION_C2B_REFERRAL_CARD_CLICKED)
                val activity = findActivity(cardView.context) as InAppUpdateActivity
                val intent = Intent(activity, WebViewActivity::class.java)
                // The web view gets the card's URL plus a flag marking it as a store referral. The
                // click is tracked before the screen opens.
                intent.putExtra("URL", cardView.url)
                intent.putExtra("STORE_REFERRAL", true)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
            17 -> {
                val bucketCardView = target as BucketCardView
                val source = bucketCardView.bucket
                // The bucket and its display type are written to `BucketStore` before
                // `startActivity`, so they are in place before the browse screen is created.
                // Display type and title also travel as intent extras.
                BucketStore.setDisplayType(source.displayType)
                BucketStore.setBucket(source)
                val intent = Intent(bucketCardView.context, BrowseBucketActivity::class.java)
                intent.putExtra("DISPLAY_TYPE", source.displayType)
                intent.putExtra("TITLE", source.title)
                // The intent is built from the card's context, but it is started from the activity
                // found behind that context so the transition override applies to it.
                val activity = findActivity(bucketCardView.context) as Activity
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
            18 -> {
                val inviteCardView = target as InviteCardView
                inviteCardView.eventTrackingManager.trackEvent(
                    AnalyticsScreen.ACTION_INVITE_FRIENDS,
                    AnalyticsParam.SOURCE, TrackingDestination.DISCOVER,
                )
                val activity = findActivity(inviteCardView.context) as InAppUpdateActivity
                val intent = Intent(activity, InviteFriendsActivity::class.java)
                intent.putExtra("openedFrom", "Discover")
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
            // A holder without a favorite listener ignores the click.
            20 -> (target as FavoriteClickHolder).favoriteOnClickListener?.invoke()
            24 -> {
                val binding = target as LoyaltyCardBinding
                (binding.countryCodeInput as EditText).setText("+")
                (binding.phoneInput as EditText).setText("")
            }
            27 -> {
                val fragment = target as FakeDoorVoucherDialog
                // `requireParentFragment` throws when the dialog has no parent fragment. A parent
                // that is not an `ApeListener` is simply not notified.
                if (fragment.requireParentFragment() is ApeListener) {
                    (fragment.requireParentFragment() as ApeListener).onApeDismissed()
                }
            }
            else -> (target as SearchAndFilterView).onFilterListener?.invoke()
        }
    }

    /**
     * Kind 2 reveals the manufacturer screen's bottom navigation once its animation ends. Every
     * other kind, in practice kind 8, chains a bounce animation onto the target's image.
     */
    fun onAnimationEnd(animation: Animation) {
        when (kind) {
            2 -> {
                val binding = target as ManufacturerItemDetailsBinding
                binding.bottomNavShadowMnu.visibility = View.VISIBLE
                binding.bottomNavLayoutMnu.visibility = View.VISIBLE
            }
            else -> {
                val bitmap = (target as AnimatedImageHolder).image as ImageView
                // Per the `ScaleAnimation` arguments, width grows from 90% to 100% and height
                // shrinks from 120% to 100%. The pivot is the horizontal centre, 80% of the way
                // down the view.
                val scaleAnimation = ScaleAnimation(0.9f, 1.0f, 1.2f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f)
                scaleAnimation.duration = 1000L
                scaleAnimation.interpolator = BounceInterpolator()
                // `fillAfter` keeps the view at its final 100% scale once the one-second bounce
                // finishes.
                scaleAnimation.fillAfter = true
                bitmap.startAnimation(scaleAnimation)
            }
        }
    }

    /**
     * Handles failures for kinds 6 and 22. Kind 23 reaches the else branch, which recomputes
     * tracking consent.
     */
    fun onError(e: Throwable?) {
        when (kind) {
            // Kind 6 expects a non-null error and shows it in the email prompt's context.
            6 -> showErrorMessage(
                (target as EmailPromptFragment).requireContext(), e as Throwable,
            )
            22 -> {
                // A null error is ignored, so the loading state is left as it was.
                e ?: return
                val model = target as OrderListViewModel
                // The plain flag is cleared directly. The LiveData updates use `postValue`, which
                // may be called from a background thread.
                model.loading = false
                model.loadingLiveData.postValue(false)
                // An `UnknownHostException`, the usual result when a host name cannot be resolved,
                // is reported as a network error. Every other error becomes a generic one.
                model.errorLiveData.postValue(
                    if (e is UnknownHostException) ValueHolder(NetworkError)
                    else ValueHolder(GenericError(ErrorKind.GENERIC)),
                )
                logError(null, e)
            }
            // refreshes the tracking consent state; the error itself is not used
            else -> {
                val model = target as TrackingConsentViewModel
                val eventTrackingManager = model.eventTrackingManager
                val userRepository = model.userRepository
                val userData = userRepository.getUserData()
                val userSettings = userRepository.getUserSettings()
                val wasAllowed = eventTrackingManager.trackingAllowed
                // Consent is reread from the consent store on every call. The old value is kept so
                // a change can be detected below.
                eventTrackingManager.trackingAllowed = eventTrackingManager.consentStore.hasTrackingConsent()
                val analyticsClient = eventTrackingManager.analyticsClient
                // The SDK, analytics client and user settings are set up only once. The
                // `initialized` flag guards later calls.
                if (!eventTrackingManager.initialized) {
                    eventTrackingManager.sdkInitializer.initialize()
                    analyticsClient.start()
                    eventTrackingManager.applyUserSettings(userData, userSettings)
                    eventTrackingManager.initialized = true
                }
                // The analytics client is told only when the allowed state actually changes.
                // Example: false before and true now calls `setTrackingAllowed(true)`, while true
                // before and after skips it.
                if (wasAllowed != eventTrackingManager.trackingAllowed) {
                    analyticsClient.setTrackingAllowed(eventTrackingManager.trackingAllowed)
                }
                // Data collection is switched on or off on every call, whether or not the state
                // changed.
                if (eventTrackingManager.trackingAllowed) {
                    eventTrackingManager.dataCollection.enable()
                } else {
                    eventTrackingManager.dataCollection.disable()
                }
            }
        }
    }

    /**
     * Kind 21 updates a favorite icon with the result. Any other kind, in practice kind 25,
     * reports a hidden-store unlock attempt.
     */
    fun onResult(result: Boolean) {
        when (kind) {
            // The result sets the favorite state; the two fixed flags are passed through
            // unchanged.
            21 -> ((target as VoucherDetailBinding).favIcon as FavoriteIconView).setFavorite(result, true, false)
            else -> {
                val activity = target as HiddenStoresActivity
                if (result) {
                    // On success the popup runs `HiddenStoresUnlockAction` from its button, and
                    // dismissing it finishes the activity.
                    ConfirmPopup(activity).apply {
                        setDescriptionRes(R.string.hidden_stores_unlock_succes_message)
                        setPositiveTextRes(R.string.hidden_stores_unlock_succes_btn)
                        positiveAction = HiddenStoresUnlockAction
                        dismissAction = { activity.finish() }
                    }.show()
                } else {
                    // A failed unlock shows the error message and leaves the activity open.
                    activity.showMessage(R.string.unlock_hidden_store_error)
                }
            }
        }
    }
}
