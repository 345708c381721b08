/*
 * Handles clicks on the edit-address screen, and the constructor's action number chooses what a
 * click does: go back, open the options popup, ask to confirm deletion, or validate and save.
 * Saving reads the input fields, builds an address, merges it into the user's addresses keyed by
 * type, passes the earlier list to saveChanges through RestoreUserAddresses, and tracks an
 * analytics event for the address type.
 */
package app.address.edit

import android.view.Gravity
import android.view.View
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.profile.RestoreUserAddresses
import app.obnedor.ui.ConfirmPopup
import app.shared.util.SharedUtils.Companion.hideKeyboard
import address.AddressType
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.address.EditAddressActivity
import com.app.tgtg.model.remote.user.requests.UserAddress

class EditAddressClickListener(
    private val activity: EditAddressActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0 = delete, 1 = options popup, 2 = back, any other value = save
        when (action) {
            2 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                // Hiding the keyboard and clearing focus first keeps no input field focused under
                // the popup.
                hideKeyboard(activity)
                activity.binding.scrollView.clearFocus()
                // The adapter may be null, in which case nothing is shown.
                activity.adapter?.showAtLocation(view, Gravity.CENTER, 0, 0)
            }

            0 -> {
                hideKeyboard(activity)
                val binding = activity.binding
                binding.scrollView.clearFocus()
                val confirmPopup = ConfirmPopup(activity)
                confirmPopup.setTitleRes(R.string.profile_edit_address_delete_dialog_title)
                confirmPopup.setDescriptionRes(R.string.profile_edit_address_delete_dialog_message)
                confirmPopup.setPositiveTextRes(R.string.profile_edit_address_delete_positive_button)
                // Confirming runs a DispatchLambda built with 0 and this activity.
                confirmPopup.positiveAction = { DispatchLambda(0, activity)() }
                confirmPopup.setPositiveBackgroundRes(R.drawable.button_primary_warning_bg)
                confirmPopup.setNegativeTextRes(R.string.profile_edit_address_delete_negative_button)
                confirmPopup.negativeTextColor = R.color.neutral_80
                confirmPopup.show()
            }

            else -> {
                val binding = activity.binding
                // Each required field is checked on its own, so every empty one shows its error at
                // once rather than only the first.
                if (binding.inputFieldAddress.text.isEmpty()) {
                    binding.inputFieldAddress.showError(activity.getString(R.string.profile_edit_address_validation_required))
                }
                if (binding.inputFieldPostalCode.text.isEmpty()) {
                    binding.inputFieldPostalCode.showError(activity.getString(R.string.profile_edit_address_validation_required))
                }
                if (binding.inputFieldCity.text.isEmpty()) {
                    binding.inputFieldCity.showError(activity.getString(R.string.profile_edit_address_validation_required))
                }
                // Saving goes ahead only when address, postal code and city are all non-empty; the
                // address line and province may stay empty.
                if (binding.inputFieldAddress.text.isNotEmpty() && binding.inputFieldPostalCode.text.isNotEmpty() && binding.inputFieldCity.text.isNotEmpty()) {
                    val userAddress = UserAddress(address1 = binding.inputFieldAddress.text, address2 = binding.inputFieldAddressLine.text, state = binding.inputFieldProvince.text, postalCode = binding.inputFieldPostalCode.text, city = binding.inputFieldCity.text, country = activity.countryCode, userAddressType = activity.viewModel.getAddressType())
                    val viewModel = activity.viewModel
                    // This list is read before the user data's list is replaced below, and it is
                    // handed to RestoreUserAddresses.
                    val previousAddresses = viewModel.getUserAddresses()
                    val userAddresses = viewModel.getUserAddresses()
                    // A null list becomes empty and null entries are dropped.
                    val values = (userAddresses ?: emptyList()).filterNotNull()
                    // One address per type; the new address replaces any existing one of its type
                    val index = values.associateBy(UserAddress::userAddressType)
                        .toMutableMap()
                    // The map keeps insertion order and an existing key keeps its place, so stored
                    // [HOME a, WORK b] plus a new HOME c gives [HOME c, WORK b], while a new OTHER
                    // d gives [HOME a, WORK b, OTHER d]; if the stored list has two of one type,
                    // only the last survives.
                    index.put(userAddress.userAddressType, userAddress)
                    val newAddresses = index.values.toList()
                    viewModel.userRepository.getUserData().userAddresses = newAddresses
                    viewModel.saveChanges(RestoreUserAddresses(viewModel, previousAddresses, 0))
                    // Address types other than HOME, OTHER and WORK are saved but not tracked.
                    when (activity.viewModel.getAddressType()) {
                        AddressType.HOME -> activity.viewModel.trackEvent(AnalyticsScreen.TEMP_ACTION_ACCT_DETAILS_FIELD_SAVE, mapOf(AnalyticsParam.SCREEN to "poi_home"))
                        AddressType.OTHER -> activity.viewModel.trackEvent(AnalyticsScreen.TEMP_ACTION_ACCT_DETAILS_FIELD_SAVE, mapOf(AnalyticsParam.SCREEN to "poi_other"))
                        AddressType.WORK -> activity.viewModel.trackEvent(AnalyticsScreen.TEMP_ACTION_ACCT_DETAILS_FIELD_SAVE, mapOf(AnalyticsParam.SCREEN to "poi_work"))
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
