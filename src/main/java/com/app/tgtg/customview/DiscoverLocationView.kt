package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.app.tgtg.R
import java.text.DecimalFormat

/** The discover screen's location bar: the picked location, the search radius, and a tap to change them. */
class DiscoverLocationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val locationIcon: ImageView
    private val locationName: TextView
    private val radiusText: TextView
    var onLocationClick: (() -> Unit)? = null

    init {
        inflate(context, R.layout.discover_location_view, this)
        locationIcon = findViewById(R.id.ivLocationIcon)
        locationName = findViewById(R.id.tvLocationName)
        radiusText = findViewById(R.id.tvLocationRadius)
        setOnClickListener { onLocationClick?.invoke() }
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
}
