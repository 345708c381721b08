/*
 * Drives the location picker over the StandInMaps map. A searched address and a radius, or the
 * device's own location once permission is granted, must be saved to AppPreferences and returned
 * as the picker's result. The first test opens the picker from the main screen's discover tab and
 * hands the result back by hand to see the tab reload; the second follows a refused permission
 * through the settings prompt and on to the main screen.
 */
package com.app.tgtg.activities.locationpicker

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.view.ViewGroup
import app.session.AppPreferences
import app.ui.callbacks.LocationPickerSheetFragment
import app.util2.DiscoverAction
import app.util2.MapDestination
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import discover.DiscoverFragment
import com.app.tgtg.activities.tabdiscover.model.buckets.NotLiveHereRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.maps.StandInMaps

@RunWith(RobolectricTestRunner::class)
class LocationPickerTest {
    private val graph = TestGraph()

    @After fun stop() = graph.close()

    private fun open(intent: Intent = Intent(graph.context, LocationPickerActivity::class.java)): Pair<ActivityController<LocationPickerActivity>, LocationPickerSheetFragment> {
        // The maps are installed before the activity is built, so the sheet's map comes from
        // StandInMaps.
        StandInMaps.install(graph.context)
        val controller = Robolectric.buildActivity(LocationPickerActivity::class.java, intent).setup()
        // The sheet is the first child of the activity's content view.
        val sheet = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LocationPickerSheetFragment
        // The map is handed to the sheet later, so tests wait for it before reading the camera
        // target.
        graph.waitFor { sheet.googleMap != null }
        return controller to sheet
    }

    /**
     * The last map made is the one for the picker opened most recently, and its camera target is
     * read as a latitude-longitude pair.
     */
    private fun LocationPickerSheetFragment.target() = StandInMaps.maps.last().target.let { it.latitude to it.longitude }

    /** Where the device says it is. */
    private fun deviceAt(latitude: Double, longitude: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = 1 }
        // The shadow LocationManager reports this fix to the app as the device's current location.
        shadowOf(graph.context.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }

    @Test
    fun aSearchedAddressAndTheRadiusAreSavedAndTheDiscoverTabReloadsWithThem() {
        AppPreferences.setSelectedLocation("Reykjavik")
        AppPreferences.setLocation(64.1466, -21.9426)
        val main = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(graph.context, MainActivity::class.java).putExtra("DESTINATION", MapDestination.DISCOVER),
        ).setup().get()
        val discover = main.navigator.currentFragment() as DiscoverFragment
        // Reykjavik gives a discover list that ends with the not-live row, which is checked again
        // after the new location is chosen.
        graph.waitFor { discover.adapter.rows.lastOrNull() is NotLiveHereRow }
        main.openLocationPicker()
        val request = shadowOf(main).nextStartedActivityForResult
        // The main screen starts the picker for a result under request code 222, and that intent
        // is the one the picker is opened with.
        assertEquals(222, request.requestCode)

        val (controller, sheet) = open(request.intent)
        val search = sheet.binding.search
        search.searchInput.setText("market")
        // Only one address matches "market" in the test data.
        graph.waitFor { search.resultsList.adapter.count == 1 }
        assertEquals("Market Street 12, Copenhagen", search.resultsList.adapter.getItem(0))
        search.resultsList.performItemClick(null, 0, 0)
        // Picking the result moves the map to that address and shows the pin.
        assertEquals(55.6745 to 12.5650, sheet.target())
        assertEquals(View.VISIBLE, sheet.binding.pinImage.visibility)
        // A slider value of 3 is shown as "3 km" and sets the overlay's distance to 3.0.
        search.distanceSlider.value = 3f
        assertEquals("3 km", search.distanceText.text)
        assertEquals(3.0, sheet.binding.overlay.distance, 0.0)
        search.mainButton.performClick()

        val picker = controller.get()
        assertTrue(picker.isFinishing)
        assertEquals("Market Street 12, Copenhagen", AppPreferences.getSelectedLocation())
        assertEquals(55.6745, AppPreferences.getLatitude(), 1e-6)
        assertEquals(3.0, AppPreferences.getSelectedRadius(), 0.0)
        val result = shadowOf(picker).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Robolectric does not return results between activities, so the picker's result is handed
        // to the main screen here.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result)
        // The first two rows are skipped; a bucket among the rest shows the tab has reloaded for
        // Copenhagen.
        graph.waitFor { discover.adapter.rows.drop(2).any { it is DiscoverBucket } }
        assertFalse(discover.adapter.rows.last() is NotLiveHereRow)
    }

    @Test
    fun myLocationIsUsedWithThePermissionAndARefusalOffersTheAppsSettings() {
        // The onboarding flag changes what choosing does at the end of this test.
        val (controller, sheet) = open(Intent(graph.context, LocationPickerActivity::class.java).putExtra("IS_ONBOARDING", true))
        // No location yet: nothing is marked.
        assertEquals(View.INVISIBLE, sheet.binding.pinImage.visibility)
        assertEquals(sheet.context.getString(R.string.location_picker_choose_button), sheet.binding.search.mainButton.text)
        val picker = controller.get()
        // The optional button asks for fine location permission.
        sheet.binding.search.optionalButton.performClick()
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(picker).lastRequestedPermission.requestedPermissions[0])
        // Robolectric shows no system permission dialog, so the refusal is delivered to the
        // activity directly.
        picker.onRequestPermissionsResult(
            shadowOf(picker).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED),
        )
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button of the prompt closes it and opens this app's details page in the
        // system settings.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(prompt.isShowing)
        val settings = shadowOf(picker).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${picker.packageName}", settings.dataString)

        // Back from the settings with the permission given: the device's location is used.
        shadowOf(graph.context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        deviceAt(55.6790, 12.5700)
        controller.pause().resume()
        graph.waitFor { sheet.target() == 55.6790 to 12.5700 }
        assertEquals("Your location", AppPreferences.getSelectedLocation())
        assertEquals(12.5700, AppPreferences.getLongitude(), 1e-6)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The result is set right away, with refresh true, before anything is chosen.
        assertTrue(shadowOf(picker).resultIntent.getBooleanExtra("refresh", false))

        // From onboarding, choosing goes on to the main screen.
        sheet.binding.search.mainButton.performClick()
        val next = shadowOf(picker).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // From onboarding, choosing starts the main screen with the action that forces the
        // discover tab.
        assertEquals(DiscoverAction.FORCE_SHOW_DISCOVER, next.getSerializableExtra("ACTION"))
        assertTrue(picker.isFinishing)
    }

    @Test
    fun theCloseButtonFinishesThePicker() {
        val (controller, sheet) = open()
        // The close button gets its listener after setup, so the click waits for it.
        graph.waitFor { sheet.binding.closeButton.hasOnClickListeners() }
        sheet.binding.closeButton.performClick()
        assertTrue(controller.get().isFinishing)
    }
}
