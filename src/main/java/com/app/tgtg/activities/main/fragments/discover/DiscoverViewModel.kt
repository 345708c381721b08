/*
 * Holds the discover tab's screen state as pairs of a private or internal mutable holder behind a
 * read-only LiveData view, and starts loads and referral updates. loadDiscover checks the stored
 * location first. It then either reports a state straight away or sets loading and launches
 * LoadDiscoverCoroutine in viewModelScope with this view model. The referral getters read user
 * settings again on every call. handleError, in the companion, maps a failure to a value on
 * errorState, and most of those values carry a retry that runs a full reload.
 */
package com.app.tgtg.activities.main.fragments.discover

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import crash.CrashReporter
import app.exception.FlagException
import app.filters.FilterSelection
import app.shared.util.SharedUtils.Companion.recordNonFatal
import app.session.AppPreferences
import app.session.BrowseFilterHolder
import app.state.ErrorState
import app.state.GenericError
import app.state.NetworkError
import app.state.NoLocationState
import app.state.SuccessState
import app.tracking.DiscoverRepository
import app.tracking.ImpressionTracker
import app.tracking.UserRepository
import app.tracking.VoucherRepository
import app.ui.discover.LoadDiscoverCoroutine
import app.ui.discover.LoyaltyAction
import app.ui.discover.ReferralState
import app.ui.discover.ReferralStateUpdater
import app.util2.ExperimentManager
import lc.FavouriteWidgetRepository
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketsState
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import java.net.UnknownHostException
import kotlinx.coroutines.launch
import retrofit2.HttpException

class DiscoverViewModel(internal val itemRepository: DiscoverRepository,
                        internal val userRepository: UserRepository,
                        private val eventTrackingManager: EventTrackingManager,
                        private val eventRepository: ImpressionTracker,
                        internal val filtersRepository: BrowseFilterHolder,
                        private val experimentManager: ExperimentManager,
                        private val voucherRepository: VoucherRepository,
                        private val favouriteWidgetRepository: FavouriteWidgetRepository
) : ViewModel() {
    /**
     * The mutable holders are internal, so code in the same module can set them, while observers
     * only get the LiveData views.
     */
    internal val loading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = loading

    /** What the discover tab keeps while the app runs: whether its search hint was dismissed. */
    val discoverState = DiscoverState()

    class DiscoverState {
        var isHintDismissed = false
    }

    internal val _items = MutableLiveData<Any>()
    val itemsLiveData: LiveData<Any> = _items

    internal val _bucketItems = MutableLiveData<Any>()
    val bucketItemsLiveData: LiveData<Any> = _bucketItems

    internal val errorState = MutableLiveData<Any>()
    val errorStateLiveData: LiveData<Any> = errorState

    internal val _referralState = MutableLiveData<Any>()
    val referralStateLiveData: LiveData<Any> = _referralState

    /**
     * These holders are private, so only this class can set them.
     */
    private val snackbarState = MutableLiveData<Any>()
    val snackbarStateLiveData: LiveData<Any> = snackbarState

    private val _navigationEvent = MutableLiveData<Any>()
    val navigationEventLiveData: LiveData<Any> = _navigationEvent

    private val _mapItems = MutableLiveData<Any>()
    val mapItemsLiveData: LiveData<Any> = _mapItems

    private val _filterState = MutableLiveData<Any>()
    val filterStateLiveData: LiveData<Any> = _filterState

    var bucketsState: BucketsState? = null
    var discoverBucket: DiscoverBucket? = null
    var refreshing: Boolean = false

    /**
     * True only when the user has a referral whose state is awaiting a response or has had its
     * response time extended; any other state, or none, gives false.
     */
    fun isReferralPending(): Boolean {
        return userRepository.getUserSettings().mobileUserReferral != null && (referralState == ReferralState.AWAITING_RESPONSE
                || referralState == ReferralState.RESPONSE_TIME_EXTENDED)
    }

    /**
     * Derived on each read from the state name through ReferralState.valueOf, which throws
     * IllegalArgumentException if no constant has that name; null when there is no referral or no
     * state.
     */
    val referralState: ReferralState?
        get() {
            val userReferralAcceptanceState = userRepository.getUserSettings().mobileUserReferral?.userReferralAcceptanceState
            return if (userReferralAcceptanceState != null) {
                ReferralState.valueOf(userReferralAcceptanceState)
            } else null
        }

    fun loadDiscover(
        withProgressbar: Boolean,
        isInit: Boolean,
        clearCache: Boolean,
        onlyBuckets: Boolean,
        filterSelection: FilterSelection?
    ) {
        val user = userRepository
        val selectedLocation = AppPreferences.getSelectedLocation()
        // Nothing can be loaded without a usable location
        val hasNoLocation = selectedLocation == "Your location" && (AppPreferences.getLatitude() == 0.0 || AppPreferences.getLongitude() == 0.0)
                || selectedLocation == "No selected location"

        // The && binds tighter than ||, so the zero-coordinate test only applies to the 'Your
        // location' entry.
        if (hasNoLocation) {
            loading.value = false
            // Only 'No selected location' gives NoLocationState; 'Your location' with a zero
            // coordinate sets SuccessState instead, with loading cleared and no load launched.
            if (AppPreferences.getSelectedLocation() != "No selected location") {
                errorState.value = SuccessState
            } else {
                errorState.value = NoLocationState
            }
        } else {
            // loading is set before the launch, so observers see it at once; viewModelScope
            // cancels the coroutine when the view model is cleared.
            loading.value = true
            viewModelScope.launch(block = LoadDiscoverCoroutine(
                    this@DiscoverViewModel,
                    withProgressbar,
                    isInit,
                    clearCache,
                    onlyBuckets,
                    filterSelection
                ))
        }
    }

    /**
     * True only for an accepted referral with exactly one unused coupon and exactly two coupons;
     * one unused out of three coupons gives false here but true for the three-coupon check.
     */
    val isOneCouponReferralAccepted: Boolean
        get() {
            val userReferral = userRepository.getUserSettings().mobileUserReferral
            return (userReferral != null && referralState == ReferralState.ACCEPTED
                    && userReferral.userReferralUnusedCoupons == 1) && userReferral.userReferralCoupons.size == 2
        }

    val isThreeCouponReferralAccepted: Boolean
        get() {
            val userReferral = userRepository.getUserSettings().mobileUserReferral
            return (userReferral != null && referralState == ReferralState.ACCEPTED
                    && userReferral.userReferralUnusedCoupons == 1) && userReferral.userReferralCoupons.size == 3
        }

    /**
     * Only records the hide action with the type's label; no LiveData changes here.
     */
    fun hideLoyaltyCard(type: LoyaltyAction) {
        eventTrackingManager.track(AnalyticsScreen.ACTION_HIDE_LOYALTY, linkedMapOf(AnalyticsParam.TYPE to type.label))
    }

    /**
     * Hands this view model and the new state, which may be null, to ReferralStateUpdater, run in
     * viewModelScope.
     */
    fun updateReferralState(state: ReferralState?) {
        viewModelScope.launch(
            block = ReferralStateUpdater(
                this,
                state
            )
        )
    }

    companion object {
        /**
         * Checks the throwable's type in order; every retry lambda reloads with a progress bar, as
         * an initial load, clearing the cache, for all content and with no filter.
         */
        fun handleError(viewModel: DiscoverViewModel, t: Throwable) {

            if(t is FlagException) {
                // A FlagException with its flag set counts as success; otherwise an ErrorState
                // offers the retry.
                viewModel.errorState.value = if(t.flag) SuccessState else ErrorState({
                    viewModel.loadDiscover(
                        /*withProgressbar = */
                        true,
                        /*isInit = */true,
                        /*clearCache = */true,
                        /*onlyBuckets = */false,
                        /*filterSelection = */null
                    )
                })

            } else if (t is HttpException) {
                viewModel.errorState.value = GenericError({
                    viewModel.loadDiscover(
                        /*withProgressbar = */
                        true,
                        /*isInit = */true,
                        /*clearCache = */true,
                        /*onlyBuckets = */false,
                        /*filterSelection = */null
                    )
                })
                // HTTP failures are also reported to CrashReporter.
                CrashReporter.getInstance().recordException(Exception("DiscoverPresenter. HttpException: $t"))
            } else if (t is UnknownHostException) {
                // An unknown host sets NetworkError, with no retry attached and nothing reported.
                viewModel.errorState.value = NetworkError
            } else {
                viewModel.errorState.value = GenericError({
                    viewModel.loadDiscover(
                        /*withProgressbar = */
                        true,
                        /*isInit = */true,
                        /*clearCache = */true,
                        /*onlyBuckets = */false,
                        /*filterSelection = */null
                    )
                })
                // Any other throwable is logged as a non-fatal.
                recordNonFatal(null, Exception("DiscoverPresenter. Unknown Exception: $t"))
            }
        }
    }
}
