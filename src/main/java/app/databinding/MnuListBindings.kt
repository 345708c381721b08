package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.manufacturer.details.NpsRatingView
import com.app.tgtg.R

/** The views of list_item_manufacturer: a delivery item's name and price. */
class ListItemManufacturerBinding private constructor(private val rootView: View) : ViewBinding {
    val itemName: TextView = rootView.findViewById(R.id.itemName)
    val itemPrice: TextView = rootView.findViewById(R.id.itemPrice)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ListItemManufacturerBinding(inflater.inflate(R.layout.list_item_manufacturer, parent, attach))
    }
}

/** The views of mnu_list_item_new_explanation: the card telling how delivery works. */
class MnuListItemNewExplanationBinding private constructor(private val rootView: View) : ViewBinding {
    val explanation: View = rootView.findViewById(R.id.explanation)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            MnuListItemNewExplanationBinding(inflater.inflate(R.layout.mnu_list_item_new_explanation, parent, attach))
    }
}

/** The views of mnu_list_item_no_availability: the note shown while nothing is on sale. */
class MnuListItemNoAvailabilityBinding private constructor(private val rootView: View) : ViewBinding {
    val noAvailabilityText: TextView = rootView.findViewById(R.id.noAvailabilityText)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            MnuListItemNoAvailabilityBinding(inflater.inflate(R.layout.mnu_list_item_no_availability, parent, attach))
    }
}

/** The views of mnu_list_item_sold_out_title: the title above the sold-out items. */
class MnuListItemSoldOutTitleBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            MnuListItemSoldOutTitleBinding(inflater.inflate(R.layout.mnu_list_item_sold_out_title, parent, attach))
    }
}

/** The views of mnu_list_item_nps: the survey of a delivered order. */
class MnuListItemNpsBinding private constructor(private val rootView: View) : ViewBinding {
    val ratingView: NpsRatingView = rootView.findViewById(R.id.ratingView)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            MnuListItemNpsBinding(inflater.inflate(R.layout.mnu_list_item_nps, parent, attach))
    }
}
