package app.databinding

import android.view.View
import com.app.tgtg.R

/** The views of a delivery item's details that slide in and are revealed after. */
class ManufacturerItemDetailsBinding(val root: View) {
    val itemViewScrollViewMnu: View = root.findViewById(R.id.itemViewScrollViewMnu)
    val contentView: View = root.findViewById(R.id.contentView)
    val bottomNavShadowMnu: View = root.findViewById(R.id.bottomNavShadowMnu)
    val bottomNavLayoutMnu: View = root.findViewById(R.id.bottomNavLayoutMnu)
}
