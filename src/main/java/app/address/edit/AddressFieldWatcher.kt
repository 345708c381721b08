package app.address.edit

import app.ui.TextChangeListener
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.address.EditAddressActivity
import com.app.tgtg.customview.InputFieldView

class AddressFieldWatcher(
    private val view: InputFieldView,
    private val activity: EditAddressActivity,
) : TextChangeListener {

    /**
     * Only the field just edited is compared. A null stored address makes any text count as
     * changed, so the action is shown.
     */
    override fun onTextChanged(text: String) {
        val activity = activity
        val binding = activity.binding
        if (view == binding.address1) {
            activity.setActionVisible(text != activity.viewModel.address?.address1)
        } else if (view == binding.address2) {
            activity.setActionVisible(text != activity.viewModel.address?.address2)
        } else if (view == binding.state) {
            activity.setActionVisible(text != activity.viewModel.address?.state)
        } else if (view == binding.postalCode) {
            activity.setActionVisible(text != activity.viewModel.address?.postalCode)
        } else if (view == binding.city) {
            activity.setActionVisible(text != activity.viewModel.address?.city)
        }
    }
}
