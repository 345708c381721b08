/*
 * Tests item listing, counting, single-item lookup and recommendations against TestGraph's item
 * data around one centre point. Listing and recommendations go through DiscoverRepository and
 * counting through the graph's API. near is a 2 km request for user 1001 that each case changes
 * with copy(), so every assertion varies one field of paging, filters or sorting.
 */
package app.tracking

import orders.TestGraph
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ItemStockOptionType
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.RecommendationType
import com.app.tgtg.model.remote.item.requests.RecommendationsListRequest
import com.app.tgtg.model.remote.item.requests.SortingType
import com.app.tgtg.model.remote.item.response.ItemState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemListingTest {
    private val user = TestGraph()
    private val repository = user.support.graph.discoverRepository.get() as DiscoverRepository
    private val centre = LatLngInfo(55.6761, 12.5683)
    private val near = ListItemRequest(userId = "1001", origin = centre, radius = 2.0)

    @After fun stop() = user.close()

    private fun ids(request: ListItemRequest) = runBlocking {
        repository.fetchItemList(request).getOrThrow().items.map { it.information.itemId }
    }

    @Test
    fun itemsNearTheUserComeInPagesWithTheirCount() = runBlocking {
        // The default page acts as page 1: with pages of 2, page 3 holds the fifth and sixth items
        // and page 4 is empty.
        assertEquals(listOf("703", "704"), ids(near.copy(pageSize = 2)))
        assertEquals(listOf("706", "702"), ids(near.copy(page = 3, pageSize = 2)))
        assertEquals(emptyList<String>(), ids(near.copy(page = 4, pageSize = 2)))
        // countItems ignores paging and counts all 6 items within 2 km.
        assertEquals(6, user.api.countItems(near.copy(page = 3, pageSize = 2)).getOrThrow())
    }

    @Test
    fun filtersNarrowTheItemsAndTheirCount() = runBlocking {
        // Widening to 5 km brings in 707, which lies 2.86 km away, as shown below.
        assertEquals(listOf("705", "706", "707"), ids(near.copy(radius = 5.0, itemCategories = listOf("MEAL"))))
        assertEquals(listOf("703", "702"), ids(near.copy(dietCategories = listOf("VEGAN"))))
        assertEquals(listOf("705", "706"), ids(near.copy(searchPhrase = "NOODLE")))
        // Stock-only drops 702, the item that is sold out.
        assertEquals(listOf("703", "704", "701", "705", "706"), ids(near.copy(withStockOnly = true)))
        // With no origin or radius the count covers all 12 items.
        assertEquals(12, user.api.countItems(ListItemRequest(userId = "1001")).getOrThrow())
        assertEquals(2, user.api.countItems(near.copy(itemCategories = listOf("GROCERIES", "OTHER"))).getOrThrow())
    }

    @Test
    fun sortingByDistancePriceAndPickupTime() {
        // Each sort type gives its own order of the same six items in range.
        assertEquals(listOf("703", "704", "701", "702", "705", "706"), ids(near.copy(sortBy = SortingType.DISTANCE)))
        assertEquals(listOf("702", "703", "701", "706", "704", "705"), ids(near.copy(sortBy = SortingType.PRICE)))
        assertEquals(listOf("704", "701", "706", "703", "702", "705"), ids(near.copy(sortBy = SortingType.PICKUP_TIME)))
    }

    @Test
    fun oneItemWithItsDistanceFromTheUser() = runBlocking {
        // updateUserLocation fetches one item with its distance measured from the given point.
        val item = repository.updateUserLocation("707", centre).getOrThrow()
        assertEquals("Lunch surprise bag", item.information.name)
        assertEquals("Old Town Cafe", item.store!!.storeName)
        // 1.55 km north and 2.40 km west along the great circle.
        assertEquals(2.86, item.distance!!, 0.01)
        // The price is held in minor units, so 4000 is forty units of the currency.
        assertEquals(4000, item.information.displayPrice!!.minorUnits)
        assertFalse(item.favorite)
        assertEquals(ItemState.ITEMS_AVAILABLE, item.itemState)
        assertEquals(ItemState.SOLD_OUT, repository.updateUserLocation("702", centre).getOrThrow().itemState)
        // An unknown item id gives a failed Result.
        assertTrue(repository.updateUserLocation("799", centre).isFailure)
    }

    @Test
    fun recommendationsForASoldOutItemPutItsCategoryFirst() = runBlocking {
        val bakery = LatLngInfo(55.6790, 12.5700)
        // The request names sold-out item 702 and a location at the bakery; the final 3 matches
        // the three items each call returns.
        val request = RecommendationsListRequest(
            "1001", RecommendationType.ITEM_SOLD_OUT.toString(), centre, 30.0, "702",
            SortingType.RELEVANCE.toString(), ItemStockOptionType.STOCK_ONLY.toString(), bakery, null, 3
        )
        val items = repository.fetchRecommendations(request).getOrThrow().items
        assertEquals(listOf("701", "703", "704"), items.map { it.information.itemId })
        // Sorting by distance without an orderBy and asking for page 2 gives the next three items,
        // 705, 706 and 707.
        val byDistance = repository.fetchRecommendations(request.copy(sortingType = SortingType.DISTANCE.toString(), orderBy = null, page = 2))
        assertEquals(listOf("705", "706", "707"), byDistance.getOrThrow().items.map { it.information.itemId })
    }
}
