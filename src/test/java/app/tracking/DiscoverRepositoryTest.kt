/*
 * Tests DiscoverRepository against TestGraph's backend and its item data. It covers feed sections
 * near a chosen location, one filler bucket by page, favourites, header buckets, reuse of the
 * cached result and in-place item updates. loadBuckets reads the location and radius from
 * AppPreferences, and each test starts at a 2 km radius around the Copenhagen point. requests()
 * counts discover POSTs in the backend log, which lets the cache test tell a reused result from a
 * fresh fetch.
 */
package app.tracking

import orders.TestGraph
import app.filters.FilterSelection
import app.session.AppPreferences
import com.app.tgtg.activities.tabdiscover.model.buckets.CarouselBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverResult
import com.app.tgtg.activities.tabdiscover.model.buckets.HowItWorksBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.NothingNearbyBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.SoldOutHeaderBucket
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.discover.request.BucketFillerType
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DiscoverRepositoryTest {
    private val user = TestGraph()
    /**
     * Both repositories come from the graph as their declared types and are cast to the concrete
     * classes whose members these tests call.
     */
    private val favorites = user.support.graph.favoritesRepository.get() as FavoritesRepository
    private val repository = user.support.graph.discoverRepository.get() as DiscoverRepository

    @Before fun pickCopenhagen() = pick(55.6761, 12.5683, 2.0)

    @After fun stop() = user.close()

    private fun pick(latitude: Double, longitude: Double, radiusKm: Double) {
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(latitude, longitude)
        AppPreferences.setSelectedRadius(radiusKm)
    }

    /**
     * force is the first argument and filters the fifth; the result is a pair whose first part is
     * the DiscoverResult, which is expected to be present here.
     */
    private fun load(force: Boolean = false, filters: FilterSelection = FilterSelection()): DiscoverResult = runBlocking {
        repository.loadBuckets(force, true, false, false, filters, true).first!!
    }

    private fun DiscoverBucket.ids() = items!!.map { it.information.itemId }

    /**
     * The space after the path means only that exact discover path is counted, not longer paths
     * that start with it.
     */
    private fun requests() = user.support.backend.log.count { it.startsWith("POST /api/discover/v1/ ") }

    @Test
    fun theFeedShowsTheCardsAndTheItemBucketsNearTheUser() {
        val result = load()
        assertEquals("AVAILABLE", result.itemAvailabilityStatus)
        // The first section is a carousel holding only the how-it-works card.
        val carousel = result.sections[0] as CarouselBucket
        assertTrue(carousel.items.single() is HowItWorksBucket)
        val buckets = result.sections.filterIsInstance<DiscoverBucket>()
        assertEquals(listOf("NEARBY", "COLLECT_NOW"), buckets.map { it.displayType })
        assertEquals(listOf("703", "704", "701", "705", "706"), buckets[0].ids())
        // COLLECT_NOW holds 704, 701 and 706, a subset of NEARBY in the same order.
        assertEquals(listOf("704", "701", "706"), buckets[1].ids())
    }

    @Test
    fun oneBucketComesAPageAtATime() = runBlocking {
        // SingleBucketPaging(1, 2) gives 704 and 701, the second and third entries of the nearby
        // order.
        val bucket = repository.fetchFillerBucket(BucketFillerType("Nearby"), SingleBucketPaging(1, 2)).getOrThrow().bucket!!
        assertEquals(listOf("704", "701"), bucket.ids())
        // An unknown filler type ends in a failed Result rather than an empty bucket.
        assertTrue(repository.fetchFillerBucket(BucketFillerType("Nowhere"), SingleBucketPaging(0, 2)).isFailure)
    }

    @Test
    fun aFavouriteIsSavedAndShownInTheFavouritesBucket() = runBlocking {
        // updateUserLocation returns the single item 703 with its distance from this point, which
        // then serves as the item to favourite.
        val item = repository.updateUserLocation("703", LatLngInfo(55.6761, 12.5683)).getOrThrow()
        repository.setItemFavorite(item, null).getOrThrow()
        // favoritesFlow maps each item id to its last favourite value; unfavouriting below stores
        // false instead of removing the entry.
        assertEquals(mapOf("703" to true), favorites.favoritesFlow.value)
        assertEquals(listOf("703"), repository.findFavoritesBucket(FilterSelection())!!.ids())
        val listed = repository.fetchFavorites(ListItemRequest(userId = "1001")).getOrThrow().items
        assertEquals(listOf("703"), listed.map { it.information.itemId })
        assertTrue(listed.single().favorite)

        // Calling setItemFavorite on an item already marked favourite turns it off.
        repository.setItemFavorite(listed.single(), null).getOrThrow()
        assertEquals(mapOf("703" to false), favorites.favoritesFlow.value)
        // With no favourites left there is no favourites bucket at all.
        assertEquals(null, repository.findFavoritesBucket(FilterSelection()))
    }

    @Test
    fun headersTellOfNothingNearbyAndOfSoldOutItems() {
        // A point far from every item gives NO_ITEMS and a NothingNearbyBucket as the second
        // section.
        pick(55.0, 9.0, 2.0)
        val nothing = load()
        assertEquals("NO_ITEMS", nothing.itemAvailabilityStatus)
        assertTrue(nothing.sections[1] is NothingNearbyBucket)

        pick(55.6790, 12.5700, 0.2)
        // force makes this load skip the cache; at 0.2 km around the bakery with these filters
        // only sold-out items match.
        val soldOut = load(force = true, filters = FilterSelection(listOf("BAKED_GOODS"), listOf("VEGAN")))
        assertEquals("SOLD_OUT", soldOut.itemAvailabilityStatus)
        assertTrue((soldOut.sections[1] as SoldOutHeaderBucket).soldOut)
    }

    @Test
    fun aDismissedHowItWorksCardIsLeftOut() {
        AppPreferences.markHowDoesItWorkCardDismissed()
        assertFalse(load().sections.any { it is CarouselBucket && it.items.any { card -> card is HowItWorksBucket } })
    }

    @Test
    fun theCacheIsReusedUntilForcedExpiredOrInvalidated() {
        val first = load()
        // The second load returns the very same object, and only one discover request has been
        // made.
        assertSame(first, load())
        assertEquals(1, requests())
        assertNotSame(first, load(force = true))

        // Flagging that favourites changed forces the next load to fetch again (request 3), after
        // which the cache is reused.
        AppPreferences.setHasFavoritesChanged(true)
        val afterFavorite = load()
        assertEquals(3, requests())
        assertSame(afterFavorite, load())

        // A different stored user id makes the cached result unusable; pickCopenhagen only
        // rewrites the same location.
        user.userStore.storeUser(UserData(userId = "1002"))
        pickCopenhagen()
        assertNotSame(afterFavorite, load())
        assertEquals(4, requests())

        // lastFetchTime is moved 11 minutes back by reflection, so the cache counts as too old and
        // the next load makes request 5.
        DiscoverRepository::class.java.getDeclaredField("lastFetchTime").apply { isAccessible = true }
            .let { it.setLong(repository, it.getLong(repository) - TimeUnit.MINUTES.toMillis(11)) }
        load()
        assertEquals(5, requests())

        // Changing the latitude alone is enough to fetch again (request 6).
        AppPreferences.setLocation(0.0, 12.5683)
        load()
        assertEquals(6, requests())
    }

    @Test
    fun anUpdatedItemReplacesItsCachedCopy() {
        val nearby = load().sections[1] as DiscoverBucket
        val updated = nearby.items!![1].copy(itemsAvailable = 0)
        // The copy with 0 available replaces the cached item at the same position; the next load
        // returns that object with no new request.
        repository.updateItemInBuckets(updated)
        assertSame(updated, (load().sections[1] as DiscoverBucket).items!![1])
        assertEquals(1, requests())
    }
}
