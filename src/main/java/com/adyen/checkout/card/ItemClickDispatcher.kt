package com.adyen.checkout.card

import android.view.View
import android.widget.AdapterView
import app.obnedor.ui.CountryPopup
import app.ui.callbacks.LocationPickerSheetFragment

/**
 * kind 1: a result picked in the location picker's search list is marked on its map; kind 2: a country
 * picked in a CountryPopup is passed to its listener and the popup closes.
 */
class ItemClickDispatcher(private val kind: Int, private val target: Any) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (kind == 1) return (target as LocationPickerSheetFragment).pickAt(position)
        val popup = target as CountryPopup
        popup.listener.onCountrySelected(popup.countries[position])
        popup.dismiss()
    }
}
