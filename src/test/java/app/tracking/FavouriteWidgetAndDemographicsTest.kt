/*
 * Tests two repositories against ApiTestSupport's backend after a sign-in. The widget's favourites
 * list stays empty until refresh() runs after a favourite is set through the API. The demographics
 * updater writes gender and postal code onto the stored user and leaves the name in place.
 */
package app.tracking

import api.ApiTestSupport
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.user.requests.UserDemographicsUpdate
import kotlinx.coroutines.runBlocking
import lc.FavouriteWidgetRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavouriteWidgetAndDemographicsTest {
    private val support = ApiTestSupport()

    @After fun stop() = support.close()

    @Test
    fun refreshKeepsTheUsersFavouritesForTheWidget() = runBlocking {
        support.signIn("ben@example.com")
        val widget = support.graph.favouriteWidgetRepository.get() as FavouriteWidgetRepository
        assertTrue(widget.favourites.isEmpty())
        support.api.updateFavorite("707", SetFavoriteRequest(true)).getOrThrow()
        // Setting the favourite alone does not change the widget list; refresh() fetches it again.
        widget.refresh().getOrThrow()
        assertEquals(listOf("Old Town Cafe"), widget.favourites.map { it.storeName })
        assertEquals(5, widget.favourites.single().itemsAvailable)
    }

    @Test
    fun demographicsAnswersAreStoredOnTheUser() = runBlocking {
        // The updater is built from the signed-in session that signIn() returns and is run by
        // invoking it.
        UserDemographicsUpdater(support.signIn(), UserDemographicsUpdate(gender = "FEMALE", postalCode = "SW1A 1AA"))()
        val user = support.backend.users["1001"]!!
        // The backend keeps JSON elements, and a JSON string's toString includes its quotes, hence
        // the escaped quotes.
        assertEquals("\"SW1A 1AA\"", user["postalCode"].toString())
        assertEquals("\"FEMALE\"", user["gender"].toString())
        // The name is unchanged, so the update did not drop fields it was not given.
        assertEquals("\"Ana Silva\"", user["name"].toString())
    }
}
