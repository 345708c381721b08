/*
 * Wraps an already inflated filter sheet and resolves each of its controls once, in the
 * constructor. bind is the only entry point, so the caller is responsible for inflating and
 * attaching.
 */
package app.databinding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.app.tgtg.R
import com.google.android.material.slider.RangeSlider

/** The views of filters_bottom_sheet_fragment. */
class FiltersSheetBinding private constructor(val root: View) {
    val pageClose: View = root.findViewById(R.id.pageClose)
    val clearFilters: TextView = root.findViewById(R.id.clearFilters)
    val collectionDayOptionToday: CheckBox = root.findViewById(R.id.collectionDayOptionToday)
    val collectionDayOptionTomorrow: CheckBox = root.findViewById(R.id.collectionDayOptionTomorrow)
    val collectionTimeDescription: TextView = root.findViewById(R.id.collectionTimeDescription)
    /**
     * A range slider has two thumbs, so the collection time is read as a start and an end from its
     * values list, not as a single value.
     */
    val collectionTimePicker: RangeSlider = root.findViewById(R.id.collectionTimePicker)
    val foodTypeOptionMeals: CheckBox = root.findViewById(R.id.foodTypeOptionMeals)
    val foodTypeOptionBread: CheckBox = root.findViewById(R.id.foodTypeOptionBread)
    val foodTypeOptionGroceries: CheckBox = root.findViewById(R.id.foodTypeOptionGroceries)
    val foodTypeOptionOther: CheckBox = root.findViewById(R.id.foodTypeOptionOther)
    val dietaryPrefsOptionVegetarian: CheckBox = root.findViewById(R.id.dietaryPrefsOptionVegetarian)
    val dietaryPrefsOptionVegan: CheckBox = root.findViewById(R.id.dietaryPrefsOptionVegan)
    val showFilterResults: Button = root.findViewById(R.id.showFilterResults)

    companion object {
        // Lookups search the given view and its whole subtree, and take the first match for each
        // id.
        fun bind(view: View) = FiltersSheetBinding(view)
    }
}
