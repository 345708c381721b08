/*
 * Tests BrowseViewModel against TestGraph's backend, covering item counts, paged loads,
 * expanded-radius fill-ins, favourites, a missing location and backend failure. The view model is
 * built by hand from AppComponent providers. A FiltersViewModel built over browseFilterHolder
 * stands for the filter screen, so toggling and applying filters there shapes what browse
 * requests. Setup picks Copenhagen coordinates before every test. The load helper waits on
 * isLoading, so the lists can be read straight after it returns.
 */
package com.app.tgtg.activities.main.fragments.browse.viewmodel

import androidx.lifecycle.MutableLiveData
import app.di.AppComponent
import app.filters.model.DietaryPref
import app.filters.model.FoodTypePref
import app.session.AppPreferences
import app.shared.util.ChangeFavoriteRef
import app.shared.util.ProviderFactory
import app.state.ErrorState
import app.state.GenericError
import app.tracking.DiscoverRepository
import app.util2.ExperimentManager
import com.app.tgtg.activities.filter.FiltersViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.response.Item
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import state.ErrorType

@RunWith(RobolectricTestRunner::class)
class BrowseViewModelTest {
    /**
     * TestGraph owns the backend and context, and it is closed after every test.
     */
    private val graph = TestGraph()
    private val app = AppComponent(graph.support.graph)
    /**
     * Filter changes reach the browse view model only through what browseFilterHolder.get() hands
     * to both.
     */
    private val filters = FiltersViewModel(app.browseFilterHolder.get(), app.eventTrackingManager.get())
    /**
     * This default instance uses the app's discover repository. The failure test builds its own
     * over an offline API.
     */
    private val browse = browse(app.discoverRepository.get())

    /** Built as the view model factory builds it (id 3), over [discover]. */
    private fun browse(discover: DiscoverRepository) = BrowseViewModel(
        discover, app.eventTrackingManager.get(), app.locationSettingsChecker.get(), app.impressionTracker.get(),
        app.browseFilterHolder.get(), app.userRepository.get(), ExperimentManager(), app.favoritesRepository.get(),
        app.favouriteWidgetRepository.get(),
    )

    @Before fun inCopenhagen() {
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.676, 12.568)
    }

    @After fun stop() = graph.close()

    /**
     * loadPage runs asynchronously, so the helper polls until isLoading turns false.
     */
    private fun BrowseViewModel.load(page: Int) {
        loadPage(page)
        graph.waitFor { isLoading.value == false }
    }

    /**
     * Reads the current list of a lazy LiveData. The !! fails the test if nothing was posted yet.
     */
    private fun ids(items: Lazy<MutableLiveData<List<Item>>>) = items.value.value!!.map { it.information.itemId!! }

    /**
     * Clearing first makes each call set exactly the listed categories and diet. Names go through
     * valueOf, so a misspelt one throws IllegalArgumentException.
     */
    private fun apply(vararg categories: String, diet: String? = null) {
        filters.clearFilters()
        categories.forEach { filters.toggleFoodType(FoodTypePref.valueOf(it)) }
        diet?.let { filters.toggleDietaryPref(DietaryPref.valueOf(it)) }
        filters.applyFilters()
    }

    @Test
    fun theListHoldsTheItemsOfTheAppliedFiltersWhileTheCountIsOfTheDraft() {
        // Toggling without applying changes only the draft. The count reports 3 for it while the
        // first page still holds all 8 items.
        filters.toggleFoodType(FoodTypePref.BAKED_GOODS)
        browse.countItems()
        graph.waitFor { browse.itemCount.value.value != null }
        assertEquals("3", browse.itemCount.value.value)
        browse.load(1)
        assertEquals(8, ids(browse.items).size)
        // Once applied, the page shrinks to the same three items the draft counted.
        filters.applyFilters()
        browse.load(1)
        assertEquals(listOf("701", "702", "708"), ids(browse.items).sorted())
        assertEquals(false, browse.noItems.value.value)
    }

    @Test
    fun tooFewItemsNearAreMadeUpByTheNearestBeyondTheRadius() {
        // Vegetarian leaves five items inside the radius and adds 710 and 711, the nearest beyond
        // it.
        apply(diet = "VEGETARIAN")
        browse.load(1)
        assertEquals(listOf("701", "702", "703", "706", "708"), ids(browse.items).sorted())
        assertEquals(listOf("710", "711"), ids(browse.expandedRadiusItems))
        // Items beyond the radius alone still count as items.
        apply("OTHER")
        browse.load(1)
        assertEquals(emptyList<String>(), ids(browse.items))
        assertEquals(listOf("712"), ids(browse.expandedRadiusItems))
        assertEquals(false, browse.noItems.value.value)
        apply("OTHER", diet = "VEGAN")
        browse.load(1)
        assertEquals(true, browse.noItems.value.value)
    }

    @Test
    fun aFurtherPageComesThroughLoadItems() {
        // A 200 radius gives a full first page of 10 and no expanded-radius items.
        AppPreferences.setSelectedRadius(200.0)
        browse.load(1)
        assertEquals(10, ids(browse.items).size)
        assertEquals(emptyList<String>(), ids(browse.expandedRadiusItems))
        // Page 2 goes to nextPageItems and leaves items at 10. lastLoadTime must be set by then.
        browse.loadMore(2)
        graph.waitFor { browse.nextPageItems.value.value != null }
        assertEquals(listOf("702", "708"), ids(browse.nextPageItems))
        assertEquals(10, ids(browse.items).size)
        assertTrue(browse.lastLoadTime > 0)
    }

    @Test
    fun aFavouriteToggledInTheListIsSavedAndReported() {
        browse.load(1)
        val item = browse.items.value.value!!.first()
        // Toggling through ChangeFavoriteRef must mark the item, report true and store its id as
        // the only favourite the backend holds.
        ChangeFavoriteRef(browse)(item)
        graph.waitFor { browse.favoriteChanged.value != null }
        assertEquals(true, browse.favoriteChanged.value!!.value)
        assertTrue(item.favorite)
        assertEquals(setOf(item.information.itemId), graph.support.backend.favorites.values.single())
    }

    @Test
    fun withoutALocationNothingIsLoaded() {
        // Coordinates 0.0, 0.0 count as no location. countItems posts an ErrorState with the
        // noLocation action, while load posts one with zeroUnit, and neither fills any data.
        AppPreferences.setLocation(0.0, 0.0)
        browse.countItems()
        graph.waitFor { browse.uiEvent.value != null }
        assertSame(ErrorType.noLocation, (browse.uiEvent.value!!.value as ErrorState).action)
        browse.load(1)
        assertSame(ProviderFactory.zeroUnit, (browse.uiEvent.value!!.value as ErrorState).action)
        assertNull(browse.items.value.value)
        assertNull(browse.itemCount.value.value)
    }

    @Test
    fun aLocationFoundAfterANoLocationIsCountedAround() {
        AppPreferences.setLocation(0.0, 0.0)
        browse.countItems()
        graph.waitFor { browse.uiEvent.value != null }
        // A real location set after the failed count is used by the next count, which gives 8.
        AppPreferences.setLocation(55.676, 12.568)
        browse.countItems()
        graph.waitFor { browse.itemCount.value.value != null }
        assertEquals(LatLngInfo(55.676, 12.568), browse.location)
        assertEquals("8", browse.itemCount.value.value)
    }

    @Test
    fun aFailingBackendGivesTheGenericErrorAndAPagingError() {
        // Over the offline API, load posts a GenericError and loadMore posts an HttpException with
        // code 503 as the paging error.
        val browse = browse(DiscoverRepository(graph.offlineApi(), app.userRepository.get(), app.locationSettingsChecker.get(),
            app.favoritesRepository.get(), app.eventTrackingManager.get()))
        browse.load(1)
        assertTrue(browse.uiEvent.value!!.value is GenericError)
        assertNull(browse.items.value.value)
        browse.loadMore(2)
        graph.waitFor { browse.isLoadingMore.value == false }
        assertEquals(503, (browse.pagingError.value!!.value as HttpException).code())
    }
}
