package com.app.tgtg.activities.filter

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.session.BrowseFilterHolder

/** Edits the draft browse filters of the session; the sheet's results button applies them. */
class FiltersViewModel(
    val filters: BrowseFilterHolder,
    val tracker: EventTrackingManager,
) : ViewModel() {

    fun toggleFoodType(category: String) {
        filters.draft = filters.draft.copy(itemCategories = filters.draft.itemCategories.toggle(category))
    }

    fun toggleDietaryPref(diet: String) {
        filters.draft = filters.draft.copy(dietCategories = filters.draft.dietCategories.toggle(diet))
    }

    fun clearFilters() {
        filters.draft = filters.draft.copy(itemCategories = emptyList(), dietCategories = emptyList())
    }

    fun applyFilters() {
        filters.applied = filters.draft
    }

    private fun List<String>.toggle(value: String) = if (value in this) this - value else this + value
}
