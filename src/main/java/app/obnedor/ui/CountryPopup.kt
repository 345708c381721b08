/*
 * Shows a white, elevated popup that lists country display names and sends item taps, together
 * with the popup itself, to an ItemClickDispatcher; the countries list and the listener stay
 * public on the popup for that purpose.
 */
package app.obnedor.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country

class CountryPopup(
    context: Context?,
    val countries: ArrayList<Country>,
    listener: CountrySelectionListener
) : PopupWindow(context) {

    val listener: CountrySelectionListener = listener

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.country_popup, null)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        elevation = 20f
        // Focusable, so the popup takes key input such as back.
        isFocusable = true

        // Names keep the order of countries, so a list position indexes straight into countries.
        val countryNameList = ArrayList<String>()
        for (country in countries) {
            countryNameList.add(country.displayName)
        }
        // The context must be non-null here; a null context throws.
        val adapter = ArrayAdapter(context!!, R.layout.country_list_item, countryNameList)

        val items: ListView = contentView.findViewById(R.id.countryList)
        items.adapter = adapter
        items.setOnItemClickListener(com.adyen.checkout.card.ItemClickDispatcher(2, this))
    }
}
