/*
 * Checks TrackingConsentViewModel against the shared ConsentRepository. A stored flag is what a
 * new view model first shows, and setTrackingEnabled writes through so the next view model reads
 * the new value. resetTrackingDefaults changes the stored consent without touching the LiveData
 * value already shown. Each test seeds the flag with storeFlag before building a view model, since
 * the first value shown is read when the view model is built.
 */
package com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent

import androidx.lifecycle.SavedStateHandle
import api.ApiTestSupport
import app.analytics.EventTrackingManager
import app.session.ConsentRepository
import app.session.storeFlag
import app.tracking.UserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackingConsentViewModelTest {
    private val support = ApiTestSupport()
    private val consent = support.graph.consentRepository.get() as ConsentRepository

    @After fun stop() = support.close()

    /**
     * args become the SavedStateHandle; the repositories come from the support graph, and the last
     * two strings are passed as they stand.
     */
    private fun viewModel(args: Map<String, Any?> = emptyMap()) = TrackingConsentViewModel(
        SavedStateHandle(args), support.graph.userRepository.get() as UserRepository,
        support.graph.eventTrackingManager.get() as EventTrackingManager, consent, "screen-1", "dk"
    )

    @Test
    fun theUsersChoiceIsSavedAndShownToTheNextScreen() {
        consent.storeFlag(false)
        val first = viewModel()
        assertEquals(false, first.trackingEnabledLiveData.value)
        first.setTrackingEnabled(true)
        assertEquals(true, first.trackingEnabledLiveData.value)
        // A second view model built after the change reads true, so the choice was stored and not
        // just held in the first view model.
        assertEquals(true, viewModel().trackingEnabledLiveData.value)
    }

    @Test
    fun resettingGivesTheRegionsDefaultAndKeepsTheShownValue() {
        consent.storeFlag(true)
        val vm = viewModel()
        vm.setTrackingEnabled(false)
        vm.resetTrackingDefaults()
        // Here the reset leaves consent on in the repository, while the view model keeps showing
        // false.
        assertTrue(consent.hasTrackingConsent())
        assertEquals(false, vm.trackingEnabledLiveData.value)
    }
}
