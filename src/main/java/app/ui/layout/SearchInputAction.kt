package app.ui.layout

import android.view.View
import app.databinding.AddressSearchBinding
import app.ui.callbacks.LocationPickerSheetFragment
import androidx.core.util.Consumer

/** Kind 2: the search's clear button shows while the search holds text. */
class SearchInputAction(
    private val view: LocationPickerSheetFragment,
    private val kind: Int,
    private val search: AddressSearchBinding,
) : Consumer<Any?> {
    override fun accept(text: Any?) {
        search.clearButton.visibility = if ((text as CharSequence?).isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
