/*
 * Hosts BrowseMapFragment in a bare MapHost activity with StandInMaps installed. It checks the map
 * drawn around a Copenhagen location: pins, the radius circle, recentring, and a tapped pin. A
 * second test sets BrowseViewModel.mapError by hand and checks which error views show.
 * StandInMaps.maps collects the maps created, so each test takes the last one once the fragment is
 * added.
 */
package app.browse.map

import ad.NoLocationSelected
import ad.NoResultsForLocation
import ad.UndefinedError
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.session.AppPreferences
import app.state.NetworkError
import charity.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.response.Item
import com.google.android.gms.maps.model.LatLng
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.maps.StandInMaps

/**
 * Gives the fragment a BaseActivity to run in; the fragment is added to android.R.id.content.
 */
class MapHost : BaseActivity(0)

@RunWith(RobolectricTestRunner::class)
class BrowseMapFragmentTest {
    private val graph = TestGraph()

    /** Around a location in Copenhagen, on the stand-in maps. */
    @Before fun inCopenhagen() {
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.676, 12.568)
        StandInMaps.install(graph.context)
    }

    @After fun stop() = graph.close()

    @Test
    fun theMapPinsTheItemsAroundTheLocationRecentresOnItAndATappedPinOpensItsItem() {
        val host = Robolectric.buildActivity(MapHost::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its map exists when maps.last() is
        // read on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, BrowseMapFragment()).commitNow()
        val map = StandInMaps.maps.last()
        graph.waitFor { map.markers.isNotEmpty() }

        // One pin per item in the cards below, none from the Aarhus store 150 km away.
        val cards = host.findViewById<RecyclerView>(R.id.itemList).adapter!!
        // One pin for each card, so the marker count must equal the adapter's item count.
        assertEquals(cards.itemCount, map.markers.size)
        assertTrue(map.markers.all { it.options.position.latitude < 56.0 })
        assertEquals(55.676, map.target.latitude, 1e-6)
        assertEquals(1, map.circles.size)
        // Exactly one circle, with a radius of 10,000 m around the location.
        assertEquals(10_000.0, map.circles[0].options.radius, 1e-6)

        // The target is moved away first so the button has something to undo. The wait ends only
        // when the latitude is exactly 55.676 again.
        map.target = LatLng(55.0, 12.0)
        host.findViewById<View>(R.id.backToMarkerBtn).performClick()
        graph.waitFor { map.target.latitude == 55.676 }
        assertEquals(12.568, map.target.longitude, 1e-6)

        val pin = map.markers.first()
        // tap must report the tap as handled. The started activity must carry, as item_id, the id
        // of the Item stored in the pin's tag.
        assertTrue(map.tap(pin))
        assertEquals((pin.tag as Item).information.itemId, shadowOf(host).nextStartedActivity.getStringExtra("item_id"))
    }

    @Test
    fun anErrorShowsTheMessageAndActionThatAnEarlierErrorHid() {
        val host = Robolectric.buildActivity(MapHost::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, BrowseMapFragment()).commitNow()
        graph.waitFor { StandInMaps.maps.last().markers.isNotEmpty() }
        // Taken from the host activity's ViewModelProvider. Each value set on the main thread
        // reaches active observers at once, so each visibility can be asserted right after the
        // assignment.
        val errors = ViewModelProvider(host)[BrowseViewModel::class.java].mapError
        // The errors are set in an order that flips each view, hiding then showing the action
        // button and then the message. A view hidden by one error must therefore show again for
        // the next.
        errors.value = NoResultsForLocation
        assertEquals(View.GONE, host.findViewById<View>(R.id.errorActionBtn).visibility)
        errors.value = NetworkError
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.errorActionBtn).visibility)
        errors.value = UndefinedError
        assertEquals(View.GONE, host.findViewById<View>(R.id.errorMessage).visibility)
        errors.value = NoLocationSelected
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.errorMessage).visibility)
    }
}
