package app.profile

import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.EditDataViewModel
import com.app.tgtg.model.remote.user.requests.UserAddress

/**
 * Runs once an address save has returned: after a failure (the view model's error is set) the user
 * gets [previousAddresses] back and the error is handled, else the screen hears the address is saved.
 */
class RestoreUserAddresses(
    private val viewModel: EditDataViewModel,
    private val previousAddresses: List<UserAddress?>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Runnable {
    override fun run() {
        if (viewModel.error.value != null) {
            viewModel.userRepository.getUserData().userAddresses = previousAddresses
            viewModel.error.value = null
        } else {
            viewModel.addressResult.value.value = Unit
        }
    }
}
