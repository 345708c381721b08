package app.ui.callbacks

import androidx.core.util.Consumer

/**
 * The location picker's search: kind 3 gets the typed text, which is searched for; kind 4 is the clear
 * button, which empties the search; any other kind (5) is the confirm button, which saves the marked location.
 */
class LocationViewCallback(private val view: LocationPickerSheetFragment, private val kind: Int) : Consumer<Any?>, (Any?) -> Unit {
    override fun accept(value: Any?) = invoke(value)

    override fun invoke(value: Any?) {
        when (kind) {
            3 -> view.onSearchTextChanged(value as CharSequence?)
            4 -> {
                view.searchAdapter?.clear()
                view.resetSearch()
                view.viewFragment.onSearchCleared()
            }
            else -> view.viewFragment.save()
        }
    }
}
