/*
 * Checks the item screen against the test backend. It opens the activity with an item id, waits
 * until the item has arrived, then drives its views by taps, by rebinding and by advancing the
 * main looper. It reads the results from the bindings, the view model's LiveData, the backend's
 * log and favourites, and the shadows of started activities and the DownloadManager. Each test
 * gets its own TestGraph, closed after it; the location set before each test is Copenhagen.
 */
package com.app.tgtg.activities.itemview

import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.session.AppPreferences
import app.util2.ImpressionHelper
import com.app.tgtg.R
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.app.tgtg.activities.storeview.StoreActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ItemViewActivityTest {
    /**
     * JUnit makes a new instance for every test, so each test gets a fresh graph, and stop()
     * closes it afterwards.
     */
    private val graph = TestGraph()

    /** Around a location in Copenhagen. */
    @Before fun provide() {
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.6761, 12.5683)
    }

    @After fun stop() = graph.close()

    /**
     * Each pair becomes a string extra on the launch intent; setup() then takes the activity
     * through create, start and resume before it is returned.
     */
    private fun open(vararg extras: Pair<String, String>): ItemViewActivity {
        val intent = Intent(graph.context, ItemViewActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return Robolectric.buildActivity(ItemViewActivity::class.java, intent).setup().get()
    }

    /**
     * The screen of [itemId] once both of its loads (its data and its details) have shown the item: a
     * tap before the later one lands would act on an item that it then replaces.
     */
    private fun shown(itemId: String): ItemViewActivity {
        // Counts every non-null item the view model posts; the KDoc above expects two of them.
        var loads = 0
        // The backend answers no call before the count is on.
        val screen = synchronized(graph.support.backend) {
            // The observer is attached inside the lock. Otherwise an answer could post an item
            // before the observer exists, that load would go uncounted, and the wait for two below
            // could never end.
            open("item_id" to itemId).also { it.viewModel.item.observeForever { item -> if (item != null) loads++ } }
        }
        graph.waitFor { loads >= 2 }
        return screen
    }

    /**
     * Reads a TextView child's text as a String; an id that does not lead to a TextView fails the
     * test.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun anItemOpensWithItsModules() {
        val screen = shown("701")
        val info = screen.binding.itemInfo
        assertEquals("Pastry surprise bag", info.text(R.id.itemName))
        // The check uses contains rather than equality, so currency and formatting around the
        // amount do not matter; the shown text is the failure message.
        assertTrue(info.text(R.id.tvPrice), info.text(R.id.tvPrice).contains("39"))
        assertTrue(info.text(R.id.tvOldPrice), info.text(R.id.tvOldPrice).contains("117"))
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.timeInfoLayout).visibility)
        // The loaded details raise no error.
        assertNull(screen.viewModel.error.value)
        with(screen.binding) {
            assertEquals("4.6", ratingModule.binding.ratingValue.text.toString())
            assertEquals("212 ratings", ratingModule.binding.explainer.text.toString())
            assertTrue(addressModule.binding.storeAdress.text.isNotBlank())
            assertEquals("Croissants, buns and bread baked today.", descriptionModule.binding.description.text.toString())
            // Each child of the tag layout is read as a TextView, in order. A child of another
            // kind fails the cast, and a different order fails the list check.
            val tags = (0 until descriptionModule.binding.typeLayout.childCount).map { (descriptionModule.binding.typeLayout.getChildAt(it) as TextView).text.toString() }
            assertEquals(listOf("Bread and pastries", "Vegetarian"), tags)
            assertEquals("Bring your own container", packagingModule.binding.packagingText.text.toString())
            // Available: no countdown, and checkout stays open.
            assertEquals(View.GONE, reservationTimer.visibility)
            assertTrue(btnPositive.isEnabled)
        }
    }

    @Test
    fun theRegularValueShowsAgainOnAnItemThatHasOne() {
        val screen = shown("701")
        val item = screen.viewModel.item.value!!
        val oldPrice = screen.binding.itemInfo.findViewById<View>(R.id.tvOldPrice)
        // copy() leaves the loaded item as it was. Binding the changed copy first and the original
        // after it shows that bind makes the old price visible again, and does not only hide it.
        screen.binding.itemInfo.bind(item.copy(information = item.information.copy(displayValue = null)), screen)
        assertEquals(View.GONE, oldPrice.visibility)
        screen.binding.itemInfo.bind(item, screen)
        assertEquals(View.VISIBLE, oldPrice.visibility)
    }

    @Test
    fun eachVisibleRecommendationIsTrackedOnce() {
        val screen = shown("702")
        val stores = screen.binding.nearByStoresExpView
        // The elvis binds before the comparison, so a list with no adapter yet counts as zero
        // items.
        graph.waitFor { stores.binding.rvStoreList.adapter?.itemCount ?: 0 > 0 }
        // Runs the main looper's pending tasks so the rows are in place before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        val tracked = ArrayList<String>()
        // A new helper and a listener that records item ids are set just before tracking, so the
        // list holds only what this one call reports.
        stores.impressionHelper = ImpressionHelper()
        stores.impressionListener = { tracked += it.itemId }
        stores.trackVisibleImpressions()
        assertTrue(tracked.isNotEmpty())
        // A list equals its distinct() only if no id repeats; [a, b, a] becomes [a, b] and fails.
        assertEquals(tracked.distinct(), tracked)
    }

    @Test
    fun favouriteShareInfoAndBack() {
        val screen = shown("701")
        screen.binding.itemViewFavIcon.performClick()
        graph.waitFor { screen.viewModel.discount.value == true }
        assertTrue(screen.viewModel.item.value!!.favorite)
        // favorites holds exactly one entry here, since single() fails otherwise, and that entry's
        // ids must include 701; after the second tap they must be empty.
        assertTrue("701" in graph.support.backend.favorites.values.single())
        screen.binding.itemViewFavIcon.performClick()
        graph.waitFor { screen.viewModel.discount.value == false }
        assertTrue(graph.support.backend.favorites.values.single().isEmpty())

        screen.binding.ibShare.performClick()
        // Pops the most recent intent the screen started; sharing starts a chooser that wraps the
        // real send intent in EXTRA_INTENT.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Pastry surprise bag at "))

        screen.binding.itemInfo.binding.infoButton.performClick()
        // The info button leaves the screen open; only back finishes it.
        assertFalse(screen.isFinishing)
        screen.binding.ibBack.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theReservationAndLastChanceCountdowns() {
        // Reservations of 703 stay blocked for about 45 minutes.
        val blocked = shown("703")
        graph.waitFor { blocked.binding.reservationTimer.text.isNotEmpty() }
        assertEquals(View.VISIBLE, blocked.binding.reservationTimer.visibility)
        // With a block of about 45 minutes and time already spent loading, the remaining minutes
        // must fall between 40 and 49, e.g. "44:58".
        assertTrue(blocked.binding.reservationTimer.text.toString(), blocked.binding.reservationTimer.text.matches(Regex("You can reserve again in 4\\d:\\d\\d")))
        // Sales of 704 end in 30 minutes: its last chance counts down.
        val lastChance = shown("704")
        graph.waitFor { lastChance.binding.fomoTimer.text.isNotEmpty() }
        assertEquals(View.VISIBLE, lastChance.binding.bottomBar.visibility)
        // A 30-minute window read shortly after loading shows 20 to 39 minutes, e.g. "29:57"; the
        // range leaves room for the time spent loading.
        assertTrue(lastChance.binding.fomoTimer.text.toString(), lastChance.binding.fomoTimer.text.matches(Regex("Last chance: sales end in [23]\\d:\\d\\d")))
        assertEquals(View.GONE, lastChance.binding.reservationTimer.visibility)

        // Each countdown's end loads its item again: the last chance once its bar has slid away.
        val loads = { id: String -> graph.support.backend.log.count { it.startsWith("POST /api/item/v8/$id ") } }
        // The counts are taken before the clock moves, so later loads are measured against what
        // the screen had already asked for.
        val before = listOf(loads("703"), loads("704"))
        // 46 minutes passes both the roughly 45-minute block of 703 and the 30-minute end of 704.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(46))
        // The two extra seconds give the last-chance bar time to slide away, which this screen
        // waits for before loading again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        graph.waitFor { loads("703") > before[0] && loads("704") > before[1] }
    }

    @Test
    fun aSoldOutItemShowsItsRecommendationsAsNearbyStores() {
        val screen = shown("702")
        // For this view model, the reserved value holds the recommendations shown for a sold-out
        // item.
        graph.waitFor { screen.viewModel.reserved.value != null }
        val recommended = screen.viewModel.reserved.value!!
        // Each recommendation must still be available and must not be the sold-out item itself.
        assertTrue(recommended.isNotEmpty() && recommended.all { it.itemsAvailable > 0 && it.information.itemId != "702" })
        graph.waitFor { screen.binding.nearByStoresExpView.binding.rvStoreList.adapter?.itemCount == recommended.size }
        // A sold-out item keeps the checkout button disabled.
        assertFalse(screen.binding.btnPositive.isEnabled)
    }

    @Test
    fun theAttachmentDownloadsUnderTheItemsName() {
        val screen = shown("701")
        screen.binding.descriptionModule.binding.attachmentBtn.performClick()
        // The loading flag is true as soon as the button is tapped, before any download is queued.
        assertTrue(screen.viewModel.attachmentLoading.value!!)
        // cachedItemId holds the DownloadManager id of the queued request, and the test reads the
        // request back by that id.
        graph.waitFor { screen.viewModel.cachedItemId != null }
        val id = screen.viewModel.cachedItemId!!
        val manager = shadowOf(graph.context.getSystemService(DownloadManager::class.java))
        val request = shadowOf(manager.getRequest(id))
        assertEquals("http://localhost/menus/701/menu.pdf", request.uri.toString())
        // The destination file is named after the item id, matching the name the view model test
        // gets for 701.
        assertTrue(request.destination.toString(), request.destination.toString().endsWith("/701.pdf"))
        // Its completion ends the wait; another download's does not.
        graph.context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1))
        // The condition holds at once; the check after it sees the state once the graph's wait has
        // had its turn.
        graph.waitFor { true }
        assertNotNull(screen.viewModel.cachedItemId)
        graph.context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // The matching id clears cachedItemId, and the loading flag goes back to false.
        graph.waitFor { screen.viewModel.cachedItemId == null }
        assertFalse(screen.viewModel.attachmentLoading.value!!)
    }

    @Test
    fun theAddressOpensTheStore() {
        val screen = shown("701")
        screen.binding.addressModule.performClick()
        val store = shadowOf(screen).nextStartedActivity
        // The store id 501 comes from the backend's data for item 701.
        assertEquals(StoreActivity::class.java.name, store.component!!.className)
        assertEquals("501", store.getStringExtra("store_id"))
    }

    @Test
    fun anInvalidIdFromADeepLinkClosesTheScreen() {
        // The id is given both as the item and as a deep link id; since the backend does not know
        // it, the screen closes itself without any tap.
        val screen = open("item_id" to "999999", "deeplink_id" to "999999")
        graph.waitFor { screen.isFinishing }
    }
}
