/*
 * Tests store lookups, business locations, place search, reverse lookup and the user's current
 * location against the backend that `TestGraph` wires up. Robolectric shadows the Android location
 * manager, permissions and activities. JUnit builds a new instance for each test, so `user` and
 * `locations` are fresh every time, and `stop` closes the graph afterwards. Some tests switch the
 * backend off, change preferences or set up shadowed location providers part-way through, so the
 * order of steps inside a test matters.
 */
package app.tracking

import orders.TestGraph
import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import app.session.AppPreferences
import app.session.LocationSettingsChecker
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreAndLocationTest {
    private val user = TestGraph()
    /**
     * Shares the graph's `api`, so closing the graph's support (as one test does) also makes this
     * repository's calls fail.
     */
    private val locations = LocationRepository(user.api)

    @After fun stop() = user.close()

    @Test
    fun aStoreWithItsItemsAndDistance() = runBlocking {
        val stores = StoreRepository(user.api)
        // The third argument is the position the distance is measured from. A lookup whose second
        // argument matches no item comes back as a failed Result rather than throwing.
        val store = stores.fetchStore("1001", "503", LatLngInfo(55.6761, 12.5683)).getOrThrow()
        assertEquals("Harbour Noodle Bar", store.storeName)
        assertEquals("Quay Road 7", store.storeLocation!!.address!!.addressLine)
        // The distance is compared with a tolerance of 0.01, so small rounding differences in how
        // it is computed still pass.
        assertEquals(1.52, store.distance!!, 0.01)
        assertEquals(listOf("705", "706"), store.items.map { it.information.itemId })
        assertTrue(stores.fetchStore("1001", "599", LatLngInfo(55.6761, 12.5683)).isFailure)
    }

    @Test
    fun businessLocationsAreEveryStoreAndNullWhenTheCallFails() = runBlocking {
        val all = locations.fetchStoreLocations()!!
        // Exactly six stores with ids 501 through 506 are expected, in that order, so the order is
        // part of what is checked.
        assertEquals((501..506).map { it.toString() }, all.map { it.storeId })
        // Index 4 is the fifth entry, the store with id 505.
        assertEquals(LatLngInfo(56.157, 10.21), all[4].latLngInfo)
        // With the support closed the call fails, and `fetchStoreLocations` reports that as null
        // instead of throwing or returning a Result.
        user.support.close()
        assertNull(locations.fetchStoreLocations())
    }

    @Test
    fun searchFindsCitiesThenAddresses() = runBlocking {
        // A city match carries coordinates but a null street address. The query "road" returns two
        // street places in a fixed order.
        val aarhus = locations.fetchLocation(LocationRequest("aarhus")).getOrThrow().places.single()
        assertEquals(null, aarhus.address)
        assertEquals(LatLngInfo(56.1635, 10.2), aarhus.location)
        val streets = locations.fetchLocation(LocationRequest("road")).getOrThrow().places
        assertEquals(listOf("Quay Road 7", "Farm Road 3"), streets.map { it.address })
        // A query of a single space gives a failed Result, so blank input is not treated as
        // matching everything.
        assertTrue(locations.fetchLocation(LocationRequest(" ")).isFailure)
    }

    @Test
    fun reverseLookupGivesTheNearestKnownPlace() = runBlocking {
        // This calls the api directly. A point just beside the city's own coordinates resolves to
        // a street-level place that also names its city.
        val place = user.api.reverseLookupLocation(GeoLocation(56.16, 10.2)).getOrThrow().place!!
        assertEquals("Riverside 18", place.address)
        assertEquals("Aarhus", place.city)
    }

    @Test
    fun theUsersLocationIsThePickedPlaceElseTheDevicesLastOne() = runBlocking {
        val checker = LocationSettingsChecker(user.context)
        // With a named place selected, `awaitLocation` returns the stored coordinates even though
        // no location permission has been granted yet.
        AppPreferences.setSelectedLocation("Aarhus")
        AppPreferences.setLocation(56.1635, 10.2)
        assertEquals(LatLngInfo(56.1635, 10.2), checker.awaitLocation())

        // Grants fine-location permission, enables GPS and gives it a last-known fix stamped with
        // the current time, so the device path has a fix to read.
        shadowOf(user.context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = user.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.68
            longitude = 12.57
            time = System.currentTimeMillis()
        })
        // Selecting the device-location label makes `awaitLocation` use the GPS fix instead of the
        // stored place, and the next assertion shows the fix's latitude is written back into
        // preferences.
        AppPreferences.setSelectedLocation("Your location")
        assertEquals(LatLngInfo(55.68, 12.57), checker.awaitLocation())
        assertEquals(55.68, AppPreferences.getLatitude(), 0.0)
    }

    @Test
    fun locationSettingsOpenOnlyWhileLocationIsOff() {
        val manager = user.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val checker = LocationSettingsChecker(user.context)
        shadowOf(manager).setLocationEnabled(true)
        // While location is on, no activity is started. Once it is off, the system location-source
        // settings screen is launched from the given activity.
        checker.checkLocationSettings(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(manager).setLocationEnabled(false)
        checker.checkLocationSettings(activity)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
