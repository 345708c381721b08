/*
 * Shows a form for one of the user's addresses, with a toolbar title chosen by the address type
 * that the view model reads from saved state. On start it fills the fields from the matching
 * stored address; if there is none, it leaves them empty and shows the default country. It also
 * loads the country list in the background to build a selection popup. The save button stays
 * hidden until a country tap, a country pick, an error or the view model's isEditing value shows
 * it. Clicks and text edits go to EditAddressClickListener and AddressFieldWatcher, and the screen
 * closes once addressResult emits.
 */
package com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.address

import app.session.AuthRepository
import app.address.edit.AddressFieldWatcher
import app.address.edit.EditAddressClickListener
import address.AddressType
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.hilt.activity.BaseHiltActivity
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.EditDataViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.EditAddressViewBinding
import java.util.Locale
import androidx.lifecycle.lifecycleScope
import app.obnedor.ui.CountrySelectionListener
import com.app.tgtg.model.remote.Country
import kotlinx.coroutines.launch
import app.obnedor.ui.CountryPopup
import app.shared.util.setSystemBarColors
import viewutils.setTextStyle

@AndroidEntryPoint
class EditAddressActivity : BaseHiltActivity(7) {
    lateinit var authRepository: AuthRepository

    /**
     * With the default factory, the view model's SavedStateHandle starts from this activity's
     * intent extras, which is where ADDRESS_TYPE is read.
     */
    val viewModel: EditDataViewModel by viewModels()
    /**
     * Null until the country list has loaded, and it stays null if loading fails.
     */
    var adapter: CountryPopup? = null
    /**
     * Enabled from creation, so back always finishes the screen; it is detached in onDestroy.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }
    lateinit var binding: EditAddressViewBinding
    /**
     * ISO code of the country shown in the country field: the default one at first, replaced by
     * each popup pick.
     */
    var countryCode: String? = null

    fun setActionVisible(visible: Boolean) {
        val actionButton = binding.editAddressToolbar.ibAction
        actionButton.visibility = if (visible) View.VISIBLE else View.GONE
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditAddressViewBinding.inflate(layoutInflater)
        with(binding) {
            setContentView(root)
            window.setSystemBarColors(this@EditAddressActivity, R.color.neutral_10)

            onBackPressedDispatcher.addCallback(backPressedCallback)

            // A null type or any other type leaves the toolbar title as the layout set it.
            when(viewModel.getAddressType()) {
                AddressType.HOME -> {
                    editAddressToolbar.tvTitle.text = getString(R.string.profile_edit_address_home_toolbar_title)
                }
                AddressType.WORK -> {
                    editAddressToolbar.tvTitle.text = getString(R.string.profile_edit_address_work_toolbar_title)
                }
                AddressType.OTHER -> {
                    editAddressToolbar.tvTitle.text = getString(R.string.profile_edit_address_other_toolbar_title)
                }
                else -> {}
            }
            // Hidden at first, so a freshly opened form offers no save before something is
            // changed.
            setActionVisible(false)

            // Loads asynchronously, so the popup may not exist yet while the rest of onCreate
            // runs.
            setupAddressFields()

            viewModel.fetchProfileData()
            // A Locale with an empty language turns a region code into its display name, e.g. "DE"
            // gives "Germany" in an English locale; a null ISO sets null text.
            countryField.text = viewModel.defaultCountryIso?.let { Locale("", it).displayCountry }
            countryCode = viewModel.defaultCountryIso
            val address = viewModel.getAddressOfType()
            // Without a stored address of this type, the fields stay empty and the delete button
            // gets neither the red style nor a listener.
            if(address != null) {
                inputFieldAddress.setText(address.address1)
                inputFieldAddressLine.setText(address.address2)
                inputFieldProvince.setText(address.state)
                inputFieldPostalCode.setText(address.postalCode)

                inputFieldCity.setText(address.city)

                // Replaces the default country text with the stored address's own country.
                countryField.text = address.country?.let { Locale("", it).displayCountry }
                btnDeleteAddress.setTextStyle(R.style.Button_M_Red)

                btnDeleteAddress.setOnClickListener(EditAddressClickListener(this@EditAddressActivity, 0))
            }

            countryField.setOnClickListener {
                setActionVisible(true)
                EditAddressClickListener(this@EditAddressActivity, 1).onClick(it)
            }

            editAddressToolbar.ibBack.setOnClickListener(EditAddressClickListener(this@EditAddressActivity, 2))

            // Save sends the edited address; the screen closes once addressResult reports it saved.
            editAddressToolbar.ibAction.setOnClickListener(EditAddressClickListener(this@EditAddressActivity, 3))

            inputFieldAddress.setTextChangeListener(AddressFieldWatcher(inputFieldAddress, this@EditAddressActivity))
            inputFieldAddressLine.setTextChangeListener(AddressFieldWatcher(inputFieldAddressLine, this@EditAddressActivity))
            inputFieldProvince.setTextChangeListener(AddressFieldWatcher(inputFieldProvince, this@EditAddressActivity))
            inputFieldPostalCode.setTextChangeListener(AddressFieldWatcher(inputFieldPostalCode, this@EditAddressActivity))
            inputFieldCity.setTextChangeListener(AddressFieldWatcher(inputFieldCity, this@EditAddressActivity))

            // Reading value creates the lazy live data if it does not exist yet; any emission
            // closes the screen.
            viewModel.addressResult.value.observe(this@EditAddressActivity) {
                finish()
            }

            viewModel.error.observe(this@EditAddressActivity) {
                // Showing the save button again lets the user retry after a failure.
                setActionVisible(true)
            }

            viewModel.isEditing.observe(this@EditAddressActivity) {
                setActionVisible(it)
            }
        }
    }

    /** Builds the country popup from the app settings' countries; a picked country is shown and kept as [countryCode]. */
    private fun setupAddressFields() {
        lifecycleScope.launch {
            // A thrown fetch or a null list ends the job without building a popup.
            val countries = runCatching { viewModel.fetchSortedCountries() }.getOrNull() ?: return@launch
            adapter = CountryPopup(this@EditAddressActivity, ArrayList(countries), object : CountrySelectionListener {
                override fun onCountrySelected(country: Country) {
                    // Closes the popup before the field and countryCode take the picked country.
                    adapter?.dismiss()
                    binding.countryField.text = country.displayName
                    countryCode = country.iso
                    setActionVisible(true)
                }
            })
        }
    }

    override fun onDestroy() {
        // Detached from the dispatcher before the activity is torn down.
        backPressedCallback.remove()
        super.onDestroy()
    }
}
