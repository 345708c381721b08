/*
 * Binds the item detail screen, rooted in a MotionLayout that holds the header actions, a scroll
 * view of module views and a bottom bar with timers and the main button. The modules are info,
 * rating, address, description, packaging and nearby stores. Two small nested holders,
 * ToolTipLayout and PriceView, each take the whole root and search it, so their single view is
 * found through the full tree rather than a sub-container. All lookups happen in the constructor,
 * which is reached only through inflate.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.R
import com.app.tgtg.customview.FavoriteIconView
import itemview.SoldOutView
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView
import com.app.tgtg.activities.itemview.modules.ItemAddressModuleView
import com.app.tgtg.activities.itemview.modules.ItemInfoModuleView
import com.app.tgtg.activities.itemview.modules.ItemRatingModuleView
import com.app.tgtg.activities.itemview.modules.PackagingInfoModuleView
import com.app.tgtg.activities.itemview.modules.NearByStoresModuleViewExp

/** The views of item_view. */
class ItemViewBinding private constructor(val root: View) {
    val motionRoot: MotionLayout = root.findViewById(R.id.motionRoot)
    val ibBack: ImageButton = root.findViewById(R.id.ibBack)
    val itemViewFavIcon: FavoriteIconView = root.findViewById(R.id.itemViewFavIcon)
    val soldOutView: SoldOutView = root.findViewById(R.id.soldOutView)
    val ibShare: ImageButton = root.findViewById(R.id.ibShare)
    val itemViewScrollView: ScrollView = root.findViewById(R.id.itemViewScrollView)
    val itemInfo: ItemInfoModuleView = root.findViewById(R.id.itemInfo)
    val ratingModule: ItemRatingModuleView = root.findViewById(R.id.ratingModule)
    val addressModule: ItemAddressModuleView = root.findViewById(R.id.addressModule)
    val descriptionModule: DescriptionModuleView = root.findViewById(R.id.descriptionModule)
    val packagingModule: PackagingInfoModuleView = root.findViewById(R.id.packagingModule)
    val nearByStoresExpView: NearByStoresModuleViewExp = root.findViewById(R.id.nearByStoresExpView)
    val nearByStoresBottomView: View = root.findViewById(R.id.nearByStoresBottomView)
    val messageBar: TextView = root.findViewById(R.id.messageBar)
    val bottomStatus: View = root.findViewById(R.id.bottomStatus)
    val elevatedView: View = root.findViewById(R.id.elevatedView)
    val footer: View = root.findViewById(R.id.footer)
    val bottomBar: View = root.findViewById(R.id.bottomBar)
    val bottomNavShadow: View = root.findViewById(R.id.bottomNavShadow)
    val bottomNavContent: View = root.findViewById(R.id.bottomNavContent)
    val fomoTimer: TextView = root.findViewById(R.id.fomoTimer)
    val reservationTimer: TextView = root.findViewById(R.id.reservationTimer)
    val btnPositive: Button = root.findViewById(R.id.btnPositive)
    val loadingView: View = root.findViewById(R.id.loadingView)

    val bottomNav: View = root.findViewById(R.id.bottomNav)
    val favoritesTooltip: View = root.findViewById(R.id.favoritesTooltip)
    val headerInfoContainer: View = root.findViewById(R.id.headerInfoContainer)
    val loadingContainer: View = root.findViewById(R.id.loadingContainer)
    /**
     * Both holders are built after every field above, from the same root, and hold nothing beyond
     * the one view each finds.
     */
    val toolTipLayout = ToolTipLayout(root)
    val priceView = PriceView(root)

    /** The add-to-favourites tooltip. */
    class ToolTipLayout(root: View) {
        val toolTip: View = root.findViewById(R.id.toolTip)
    }

    /** The price's dynamic-pricing badge. */
    class PriceView(root: View) {
        /**
         * Searched across the whole item view, so if several views carry this id, the first one in
         * tree order is returned.
         */
        val ivDynamicPricingAnimated: ImageView = root.findViewById(R.id.ivDynamicPricingAnimated)
    }

    companion object {
        /**
         * No parent is given, so the root's own layout attributes are not applied until the caller
         * sets it as content or attaches it.
         */
        fun inflate(inflater: LayoutInflater) = ItemViewBinding(inflater.inflate(R.layout.item_view, null))
    }
}
