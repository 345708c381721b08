/*
 * Shows or hides the activity's action as text is entered, by finding which of five address inputs
 * this watcher belongs to and comparing the new text with the matching part of the stored address
 * of the current type.
 */
package app.address.edit

import app.obnedor.ui.TextInputListener
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.address.EditAddressActivity
import com.app.tgtg.customview.InputFieldView

class AddressFieldWatcher(
    private val view: InputFieldView,
    private val activity: EditAddressActivity,
) : TextInputListener {

    /**
     * With no stored address the comparison is against null, so any text shows the action; a view
     * matching none of the five fields changes nothing.
     */
    override fun onTextEntered(text: String) {
        val binding = activity.binding
        if (view == binding.inputFieldAddress) {
            activity.setActionVisible(text != activity.viewModel.getAddressOfType()?.address1)
        } else if (view == binding.inputFieldAddressLine) {
            activity.setActionVisible(text != activity.viewModel.getAddressOfType()?.address2)
        } else if (view == binding.inputFieldProvince) {
            activity.setActionVisible(text != activity.viewModel.getAddressOfType()?.state)
        } else if (view == binding.inputFieldPostalCode) {
            activity.setActionVisible(text != activity.viewModel.getAddressOfType()?.postalCode)
        } else if (view == binding.inputFieldCity) {
            activity.setActionVisible(text != activity.viewModel.getAddressOfType()?.city)
        }
    }
}
