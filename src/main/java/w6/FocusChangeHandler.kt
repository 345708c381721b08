package w6

import android.view.View
import app.databinding.AddressSearchBinding
import app.ui.callbacks.LocationPickerSheetFragment

/** Kind 1: the location search taking the focus opens the sheet for typing; losing it lets the sheet settle. */
class FocusChangeHandler(
    private val view: LocationPickerSheetFragment,
    private val search: AddressSearchBinding,
    private val kind: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) view.onKeyboardShown() else view.onKeyboardHidden()
    }
}
