package app.tracking

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import api.ApiTestSupport
import api.signedInUserRepository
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

    private fun workManager(): WorkManager {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        return WorkManager.getInstance(context)
    }

    @Test
    fun refreshKeepsTheUsersFavouritesForTheWidget() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val widget = FavouriteWidgetRepository(context, support.api, support.signedInUserRepository("ben@example.com"), workManager())
        assertTrue(widget.favourites.isEmpty())
        widget.refresh().getOrThrow()
        assertEquals(listOf("Market Cafe"), widget.favourites.map { it.storeName })
        assertEquals(5, widget.favourites.single().itemsAvailable)
    }

    @Test
    fun demographicsAnswersAreStoredOnTheUser() = runBlocking {
        UserDemographicsUpdater(support.signedInUserRepository(), UserDemographicsUpdate(gender = "FEMALE", postalCode = "SW1A 1AA"))()
        val user = support.backend.users["1001"]!!
        assertEquals("\"SW1A 1AA\"", user["postalCode"].toString())
        assertEquals("\"FEMALE\"", user["gender"].toString())
        assertEquals("\"Ana Silva\"", user["name"].toString())
    }
}
