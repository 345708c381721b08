package com.app.tgtg.activities.main.fragments.browse.viewmodel

import app.di.AppComponent
import app.session.AppSettings2
import app.util2.ExperimentManager
import com.app.tgtg.activities.filter.FiltersViewModel
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowseViewModelTest {
    private val graph = TestGraph()
    private val app = AppComponent(graph.support.graph)
    private val filters = FiltersViewModel(app.pickupRepository.get(), app.eventTrackingManager.get())
    private val browse = BrowseViewModel(
        app.discoverRepository.get(), app.eventTrackingManager.get(), app.locationSettingsChecker.get(),
        app.impressionTracker.get(), app.pickupRepository.get(), app.userRepository.get(), ExperimentManager(),
        app.favoritesRepository.get(), app.favouriteWidgetRepository.get(),
    )

    @After fun stop() = graph.close()

    private fun load(page: Int) {
        browse.loadPage(page)
        graph.waitFor { browse.isLoading.value == false }
    }

    @Test
    fun theListHoldsTheNearbyItemsOfTheAppliedFiltersOnly() {
        AppSettings2.setSelectedLocation("Copenhagen")
        AppSettings2.setLocation(55.676, 12.568)
        filters.toggleFoodType("BAKED_GOODS")
        filters.toggleFoodType("MEAL")
        filters.toggleFoodType("MEAL")
        load(1)
        // The draft is not used until it is applied.
        assertEquals(8, browse.items.value!!.size)
        filters.applyFilters()
        load(1)
        assertEquals(listOf("701", "702", "708"), browse.items.value!!.map { it.information.itemId!! }.sorted())
        // A page past the end adds nothing to what is shown.
        load(2)
        assertEquals(3, browse.items.value!!.size)
        filters.clearFilters()
        filters.applyFilters()
        load(1)
        assertEquals(8, browse.items.value!!.size)
    }

    @Test
    fun withoutALocationNothingIsLoaded() {
        AppSettings2.setSelectedLocation("Nowhere")
        load(1)
        assertSame(BrowseViewModel.NoLocation, browse.uiEvent.value!!.value)
        assertNull(browse.items.value)
    }
}
