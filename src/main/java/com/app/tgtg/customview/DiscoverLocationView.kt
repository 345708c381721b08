package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.session.AppPreferences
import com.adyen.checkout.qrcode.ClickDispatcher
import com.app.tgtg.R
import java.text.DecimalFormat

/** The discover screen's location bar: the picked location, the search radius, and a tap to change them. */
class DiscoverLocationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val locationIcon: ImageView
    private val locationName: TextView
    private val radiusText: TextView
    var onLocationClick: (() -> Unit)? = null
    private var onChangeLocation: ((DoubleArray) -> Unit)? = null
    /** Longitude and latitude last shown. */
    private var shownLocation: DoubleArray? = null

    init {
        inflate(context, R.layout.discover_location_view, this)
        locationIcon = findViewById(R.id.ivLocationIcon)
        locationName = findViewById(R.id.tvLocationName)
        radiusText = findViewById(R.id.tvLocationRadius)
        setOnClickListener(ClickDispatcher(25, this))
    }

    fun setLocationName(name: String) {
        locationName.text = name
    }

    fun setLocationIcon(@DrawableRes icon: Int) {
        locationIcon.setImageResource(icon)
    }

    fun updateLocationName(name: String) = setLocationName(name)

    fun updateRadius(radius: Double) {
        radiusText.text = context.getString(R.string.discover_location_radius, DecimalFormat("0.#").format(radius))
    }

    /**
     * Shows the saved location and radius. A location saved since the view last showed one (the
     * location picker saves it) goes to the change listener as [longitude, latitude].
     */
    fun onResume() {
        setLocationName(AppPreferences.getSelectedLocation().takeUnless { it == "No selected location" } ?: "")
        updateRadius(AppPreferences.getSelectedRadius())
        val location = doubleArrayOf(AppPreferences.getLongitude(), AppPreferences.getLatitude())
        val previous = shownLocation
        shownLocation = location
        if (previous != null && !previous.contentEquals(location)) onChangeLocation?.invoke(location)
    }

    fun setOnChangeLocation(listener: (DoubleArray) -> Unit) {
        onChangeLocation = listener
    }

    /** The marker of the device's own (network provider) location shows only while [enabled]. */
    fun setProviderNetworkShowEnable(enabled: Boolean) {
        locationIcon.visibility = if (enabled) VISIBLE else GONE
    }
}
