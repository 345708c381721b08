package app.obnedor.ui

import com.app.tgtg.model.remote.Country

/** Told which country was picked in a [CountryPopup]. */
interface CountrySelectionListener {
    fun onCountrySelected(country: Country)
}
