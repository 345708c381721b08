package com.app.tgtg.activities.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.filters.FilterSelection
import app.filters.model.CollectionDayPref
import app.filters.model.CollectionTimeRange
import app.filters.model.DietaryPref
import app.filters.model.FoodTypePref
import app.session.AppPreferences
import app.session.BrowseFilterHolder
import com.app.tgtg.model.remote.item.requests.SortingType

/** Edits the draft browse filters of the session; the sheet's results button applies them. */
class FiltersViewModel(
    val filters: BrowseFilterHolder,
    val tracker: EventTrackingManager,
) : ViewModel() {
    /** Emits when reserve mode is switched on; the browse tab then clears its search. */
    val reserverModeEnable = MutableLiveData<Boolean>()

    /** The draft after each change of its days, time range, categories or diets, for the filters sheet. */
    val collectionDayUpdates = MutableLiveData<FilterSelection>()
    val collectionTimeUpdates = MutableLiveData<FilterSelection>()
    val foodTypeUpdates = MutableLiveData<FilterSelection>()
    val dietaryPrefUpdates = MutableLiveData<FilterSelection>()

    fun toggleCollectionDay(day: CollectionDayPref) {
        filters.draft = filters.draft.copy(collectionDays = filters.draft.collectionDays.toggle(day))
        collectionDayUpdates.value = filters.draft
    }

    fun updateCollectionTime(range: CollectionTimeRange) {
        filters.draft = filters.draft.copy(timeRange = range)
        collectionTimeUpdates.value = filters.draft
    }

    fun toggleFoodType(category: FoodTypePref) {
        filters.draft = filters.draft.copy(itemCategories = filters.draft.itemCategories.toggle(category.name))
        foodTypeUpdates.value = filters.draft
    }

    fun toggleDietaryPref(diet: DietaryPref) {
        filters.draft = filters.draft.copy(dietCategories = filters.draft.dietCategories.toggle(diet.name))
        dietaryPrefUpdates.value = filters.draft
    }

    fun clearFilters() {
        filters.draft = filters.draft.copy(
            itemCategories = emptyList(), dietCategories = emptyList(),
            collectionDays = emptyList(), timeRange = CollectionTimeRange.createFull(),
        )
        listOf(collectionDayUpdates, collectionTimeUpdates, foodTypeUpdates, dietaryPrefUpdates).forEach { it.value = filters.draft }
    }

    /** The draft's days, time range and categories become the applied ones; the search text, stock and sort stay. */
    fun applyFilters() {
        val draft = filters.draft
        filters.changeApplied {
            it.copy(
                itemCategories = draft.itemCategories, dietCategories = draft.dietCategories,
                collectionDays = draft.collectionDays, timeRange = draft.timeRange,
            )
        }
    }

    /** True applies the draft, false drops it. */
    fun setFilterApplied(applied: Boolean) = if (applied) applyFilters() else clearFilters()

    /** Replaces the applied filters, and the draft with them. */
    fun updateFilter(filter: FilterSelection) = filters.initSearchFilter(filter)

    /** Drops the search text from the applied filters. */
    fun clearSearch() = filters.filterWithQuery("")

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
    fun setLatitude(latitude: Double) = AppPreferences.setLocation(latitude, AppPreferences.getLongitude())

    fun setLongitude(longitude: Double) = AppPreferences.setLocation(AppPreferences.getLatitude(), longitude)

    private fun <T> List<T>.toggle(value: T) = if (value in this) this - value else this + value
}
