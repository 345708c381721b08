/*
 * Checks that StorePreviewViewModel.fetchLatLngInfo returns the coordinates saved in
 * AppPreferences only while the system location switch is on. The model is built by hand from the
 * app component's repositories, tracker and location settings checker, with the store id in its
 * SavedStateHandle.
 */
package com.app.tgtg.activities.storeview

import android.content.Context
import android.location.LocationManager
import androidx.lifecycle.SavedStateHandle
import api.ApiTestSupport
import app.di.AppComponent
import app.session.AppPreferences
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StorePreviewViewModelTest {
    private val support = ApiTestSupport()

    @After fun stop() = support.close()

    @Test
    fun thePreviewGetsThePickedPlaceAndNothingWhileLocationIsOff() = runBlocking {
        val app = AppComponent(support.graph)
        val preview = StorePreviewViewModel(
            app.userRepository.get(), app.storeRepository.get(), app.eventTrackingManager.get(),
            app.locationSettingsChecker.get(), SavedStateHandle(mapOf("storeId" to "503"))
        )
        val manager = support.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        AppPreferences.setSelectedLocation("Aarhus")
        AppPreferences.setLocation(56.1635, 10.2)
        // With location off, the saved place is ignored and null comes back.
        shadowOf(manager).setLocationEnabled(false)
        assertNull(preview.fetchLatLngInfo())
        shadowOf(manager).setLocationEnabled(true)
        // Once location is on, the same saved latitude and longitude come back as a LatLngInfo.
        assertEquals(LatLngInfo(56.1635, 10.2), preview.fetchLatLngInfo())
    }
}
