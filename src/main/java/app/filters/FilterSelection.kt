package app.filters

import kotlinx.serialization.Serializable

/** The filters the user picked; an empty list leaves that filter out. */
@Serializable
data class FilterSelection(
    /** MEAL, BAKED_GOODS, GROCERIES, OTHER. */
    val itemCategories: List<String> = emptyList(),
    /** VEGETARIAN, VEGAN: items with any of them. */
    val dietCategories: List<String> = emptyList(),
)
