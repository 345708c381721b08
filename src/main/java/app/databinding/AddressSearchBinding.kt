package app.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.app.tgtg.R
import com.google.android.material.slider.Slider

/** The views of the location picker's search sheet: the address search, its results, the radius and the two buttons. */
class AddressSearchBinding private constructor(val root: View) {
    val searchInput: EditText = root.findViewById(R.id.searchInput)
    val clearButton: ImageView = root.findViewById(R.id.clearButton)
    val resultsList: ListView = root.findViewById(R.id.resultsList)
    val distanceText: TextView = root.findViewById(R.id.distanceText)
    val distanceSlider: Slider = root.findViewById(R.id.distanceSlider)
    val mainButton: Button = root.findViewById(R.id.mainButton)
    val optionalButton: Button = root.findViewById(R.id.optionalButton)

    companion object {
        fun bind(view: View) = AddressSearchBinding(view)
    }
}
