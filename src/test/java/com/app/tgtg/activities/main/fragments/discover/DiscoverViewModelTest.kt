/*
 * Tests DiscoverViewModel on three paths: loading the discover feed into buckets and items,
 * mapping thrown errors to UI states through handleError, and reading referral flags from stored
 * user settings. The view model is built from AppComponent providers over TestGraph. The load
 * helper calls loadDiscover with one fixed set of arguments and waits for loadingLiveData to turn
 * false. Each test therefore differs only in the AppPreferences location or the settings stored
 * before the calls.
 */
package com.app.tgtg.activities.main.fragments.discover

import app.di.AppComponent
import app.exception.FlagException
import app.session.AppPreferences
import app.session.UserStore
import app.state.ErrorState
import app.state.GenericError
import app.state.NetworkError
import app.state.NoLocationState
import app.state.SuccessState
import app.ui.discover.ReferralState
import app.util2.ExperimentManager
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketsState
import com.app.tgtg.activities.tabdiscover.model.buckets.CarouselBucket
import com.app.tgtg.model.remote.MobileUserReferral
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.response.Item
import okhttp3.ResponseBody.Companion.toResponseBody
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class DiscoverViewModelTest {
    private val graph = TestGraph()
    private val app = AppComponent(graph.support.graph)
    private val discover = DiscoverViewModel(
        app.discoverRepository.get(), app.userRepository.get(), app.eventTrackingManager.get(), app.impressionTracker.get(),
        app.browseFilterHolder.get(), ExperimentManager(), app.voucherRepository.get(), app.favouriteWidgetRepository.get(),
    )

    @After fun stop() = graph.close()

    private fun load() {
        // loadDiscover runs asynchronously, so the helper polls until loading ends.
        discover.loadDiscover(true, true, true, false, null)
        graph.waitFor { discover.loadingLiveData.value == false }
    }

    @Test
    fun theFeedNearThePickedPlaceIsLoadedIntoItsBuckets() {
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.6761, 12.5683)
        AppPreferences.setSelectedRadius(2.0)
        load()
        // A carousel comes first, then the NEARBY and COLLECT_NOW buckets. The items must arrive
        // in the order 703, 704, 701, 705, 706, so the order is compared without sorting.
        assertSame(SuccessState, discover.errorStateLiveData.value)
        assertEquals(BucketsState.AVAILABLE, discover.bucketsState)
        val sections = discover.bucketItemsLiveData.value as List<*>
        assertTrue(sections[0] is CarouselBucket)
        assertEquals(listOf("NEARBY", "COLLECT_NOW"), sections.filterIsInstance<DiscoverBucket>().map { it.displayType })
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("703", "704", "701", "705", "706"), (discover.itemsLiveData.value as List<Item>).map { it.information.itemId })
    }

    @Test
    fun withoutAUsableLocationNothingIsLoaded() {
        // With no selected location, NoLocationState is posted. With "Your location" at 0.0, 0.0,
        // the state is SuccessState but no buckets are loaded.
        AppPreferences.setSelectedLocation("No selected location")
        load()
        assertSame(NoLocationState, discover.errorStateLiveData.value)
        AppPreferences.setSelectedLocation("Your location")
        AppPreferences.setLocation(0.0, 0.0)
        load()
        assertSame(SuccessState, discover.errorStateLiveData.value)
        assertNull(discover.bucketItemsLiveData.value)
    }

    @Test
    fun eachFailureShowsItsErrorAndTheRetryReloads() {
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.6761, 12.5683)
        // Calls the static handleError directly and returns the state it posted.
        fun shown(t: Throwable): Any {
            DiscoverViewModel.handleError(discover, t)
            return discover.errorStateLiveData.value!!
        }
        // FlagException(true) leaves SuccessState, UnknownHostException gives NetworkError, and
        // both an HTTP 500 and any other exception give GenericError.
        assertSame(SuccessState, shown(FlagException(true)))
        assertSame(NetworkError, shown(UnknownHostException()))
        assertTrue(shown(HttpException(Response.error<Any>(500, "".toResponseBody()))) is GenericError)
        assertTrue(shown(IllegalStateException()) is GenericError)
        (shown(FlagException(false)) as ErrorState).action()
        graph.waitFor { discover.bucketItemsLiveData.value != null }
        assertSame(SuccessState, discover.errorStateLiveData.value)
    }

    @Test
    fun theReferralStateRulesReadTheUsersReferral() {
        // The cast to UserStore gives access to storeUserSettings, which writes the settings the
        // referral getters read.
        val settings = graph.support.graph.userStore.get() as UserStore
        // coupons gives the size of the coupon list, with ids c0, c1 and so on, and unused is
        // passed through as given.
        fun referral(state: String?, unused: Int = 0, coupons: Int = 0) = settings.storeUserSettings(
            UserSettings(mobileUserReferral = MobileUserReferral(null, state, unused, List(coupons) { "c$it" }))
        )
        // RESPONSE_TIME_EXTENDED counts as pending.
        referral("RESPONSE_TIME_EXTENDED")
        assertTrue(discover.isReferralPending())
        // ACCEPTED with 1 unused and 2 coupons makes the one-coupon flag true. Neither this case
        // nor 2 unused with 3 coupons sets the three-coupon flag.
        referral("ACCEPTED", unused = 1, coupons = 2)
        assertEquals(ReferralState.ACCEPTED, discover.referralState)
        assertFalse(discover.isReferralPending())
        assertTrue(discover.isOneCouponReferralAccepted)
        assertFalse(discover.isThreeCouponReferralAccepted)
        referral("ACCEPTED", unused = 2, coupons = 3)
        assertFalse(discover.isThreeCouponReferralAccepted)
        // A null state gives a null referralState.
        referral(null)
        assertNull(discover.referralState)
    }
}
