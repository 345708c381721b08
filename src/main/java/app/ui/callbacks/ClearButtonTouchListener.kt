/*
 * Watches touches on the address search field and, when a finger lifts over the field's trailing
 * drawable, clears the search adapter, resets the fragment's search state and tells the view
 * fragment the search was cleared.
 */
package app.ui.callbacks

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.databinding.AddressSearchBinding

class ClearButtonTouchListener(
    private val searchBinding: AddressSearchBinding,
    private val fragment: LocationPickerSheetFragment
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        view?.performClick()
        if (event.action == MotionEvent.ACTION_UP) {
            // Index 2 of compoundDrawables is the right-hand drawable; if it is null there is no
            // clear icon to hit.
            if (searchBinding.searchInput.compoundDrawables[2] != null) {
                val searchInput = searchBinding.searchInput
                // Touch landed on the trailing (clear) drawable
                if (event.rawX >= searchInput.right - searchInput.compoundDrawables[2].bounds.width()) {
                    fragment.searchAdapter?.clear()
                    fragment.resetSearch()
                    fragment.viewFragment.onSearchCleared()
                    return true
                }
            }
        }
        // Returning false lets the field handle every other touch as usual.
        return false
    }
}
