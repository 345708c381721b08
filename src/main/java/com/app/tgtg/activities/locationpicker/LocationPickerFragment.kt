package com.app.tgtg.activities.locationpicker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.ui.callbacks.DismissDialogClickListener
import app.ui.callbacks.LocationPickerSheetFragment
import app.ui.callbacks.LocationSettingsClickListener
import app.util2.DiscoverAction
import b9.BaseFragment
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The location picker's screen: its view model, the location permission and the system settings it may send the user to. */
class LocationPickerFragment : BaseFragment() {
    val viewModel: LocationPickerViewModel by viewModels()
    lateinit var sheet: LocationPickerSheetFragment
        private set
    /** Set while the search is being typed in. */
    val isEditing get() = sheet.isKeyboardShowing
    /** Set while the user is in the app's settings, to use their location when they come back with the permission. */
    private var inSettings = false

    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) useMyLocation() else showSettingsPrompt()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LocationPickerSheetFragment(this).also { sheet = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.places.observe(viewLifecycleOwner) { sheet.showResults(it) }
        viewModel.myLocation.observe(viewLifecycleOwner) {
            sheet.moveTo(LatLng(it.latitude, it.longitude))
            finishWithRefresh(false)
        }
    }

    override fun onResume() {
        super.onResume()
        sheet.mapView.onResume()
        if (inSettings) {
            inSettings = false
            if (viewModel.locationSettingsChecker.getLocationHelper().hasPermission()) useMyLocation()
        }
    }

    override fun onPause() {
        sheet.mapView.onPause()
        super.onPause()
    }

    /** Without the permission it is asked for; with location turned off the system's location settings open. */
    fun useMyLocation() {
        val checker = viewModel.locationSettingsChecker
        when {
            !checker.getLocationHelper().hasPermission() -> permissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            !checker.isLocationAvailable() -> checker.checkLocationSettings(requireActivity())
            else -> viewModel.useMyLocation()
        }
    }

    /** Offers this app's settings page, where a refused location permission can be given. */
    private fun showSettingsPrompt() {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.location_picker_settings_title)
            .setMessage(R.string.location_picker_settings_message)
            .setPositiveButton(R.string.location_picker_settings_open, null)
            .setNegativeButton(R.string.location_picker_settings_not_now, null)
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(LocationSettingsClickListener(sheet, dialog))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(DismissDialogClickListener(dialog, 0))
    }

    fun prepareForSettings() {
        inSettings = true
    }

    fun onSearchCleared() {
        hideKeyboard()
        sheet.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun hideKeyboard() {
        val input = requireContext().getSystemService(InputMethodManager::class.java)
        input.hideSoftInputFromWindow(sheet.windowToken, 0)
    }

    /** Saves the marked location with the radius and closes. */
    fun save() {
        val at = sheet.markedLocation() ?: return
        viewModel.save(at.latitude, at.longitude, sheet.radius)
        finishWithRefresh(true)
    }

    /**
     * The main screen reloads its tab on a result carrying "refresh"; [close] also ends the picker, which
     * opened from onboarding ("IS_ONBOARDING") goes on to the main screen's discover tab.
     */
    private fun finishWithRefresh(close: Boolean) {
        val activity = requireActivity()
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        if (!close) return
        if (activity.intent.getBooleanExtra("IS_ONBOARDING", false)) {
            startActivity(Intent(activity, MainActivity::class.java).putExtra("ACTION", DiscoverAction.FORCE_SHOW_DISCOVER))
        }
        activity.finish()
    }
}
