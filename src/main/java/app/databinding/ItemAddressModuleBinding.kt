package app.databinding

import android.widget.RelativeLayout
import android.widget.TextView

/** The views of item_view_address that its module keeps. */
class ItemAddressModuleBinding(val storeAdress: TextView, val storeInfoLayout: RelativeLayout)
