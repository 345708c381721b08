package com.app.tgtg.activities.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.filters.FilterSelection
import app.session.AppSettings2
import app.session.BrowseFilterHolder
import com.app.tgtg.model.remote.item.requests.SortingType

/** Edits the draft browse filters of the session; the sheet's results button applies them. */
class FiltersViewModel(
    val filters: BrowseFilterHolder,
    val tracker: EventTrackingManager,
) : ViewModel() {
    /** Emits when reserve mode is switched on; the browse tab then clears its search. */
    val reserverModeEnable = MutableLiveData<Boolean>()

    fun toggleFoodType(category: String) {
        filters.draft = filters.draft.copy(itemCategories = filters.draft.itemCategories.toggle(category))
    }

    fun toggleDietaryPref(diet: String) {
        filters.draft = filters.draft.copy(dietCategories = filters.draft.dietCategories.toggle(diet))
    }

    fun clearFilters() {
        filters.draft = filters.draft.copy(itemCategories = emptyList(), dietCategories = emptyList())
    }

    /** The draft's categories become the applied ones; the search text, stock and sort stay. */
    fun applyFilters() {
        filters.changeApplied { it.copy(itemCategories = filters.draft.itemCategories, dietCategories = filters.draft.dietCategories) }
    }

    /** True applies the draft, false drops it. */
    fun setFilterApplied(applied: Boolean) = if (applied) applyFilters() else clearFilters()

    /** Replaces the applied filters, and the draft with them. */
    fun updateFilter(filter: FilterSelection) = filters.initSearchFilter(filter)

    fun setItemsAvailableOnly(availableOnly: Boolean) = filters.changeApplied { it.copy(itemsAvailableOnly = availableOnly) }

    /** The lists use the chosen sort order when [applied], else the default one. */
    fun setSortApplied(applied: Boolean) =
        filters.changeApplied { it.copy(sortType = if (applied) filters.sortOption else SortingType.RELEVANCE) }

    /** Back to the default sort order, as a browse tab opened again starts with. */
    fun setDefaultFilters() {
        filters.sortOption = SortingType.RELEVANCE
        setSortApplied(false)
    }

    /** The location the lists search around, one coordinate at a time. */
    fun setLatitude(latitude: Double) = AppSettings2.setLocation(latitude, AppSettings2.getLongitude())

    fun setLongitude(longitude: Double) = AppSettings2.setLocation(AppSettings2.getLatitude(), longitude)

    private fun List<String>.toggle(value: String) = if (value in this) this - value else this + value
}
