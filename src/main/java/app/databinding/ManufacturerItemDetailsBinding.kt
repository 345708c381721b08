/*
 * Binds the delivery item screen and its sub-layouts. The outer binding looks up the motion
 * layout, scroll view, cover and diet badges, navigation and action views from the whole root. It
 * then hands four containers to nested bindings, which search only inside their own container.
 * That scoping lets the modular and parcel layouts reuse ids such as itemName, price and
 * description and still get separate views. The surprise-level binding is built twice, once for
 * each of its two containers.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.widget.NestedScrollView
import com.app.tgtg.R
import com.app.tgtg.customview.ExpandableTextView

/** The views of manufacturer_item_details: the delivery item screen. */
class ManufacturerItemDetailsBinding private constructor(val root: View) {
    val motionLayoutMnu: MotionLayout = root.findViewById(R.id.motionLayoutMnu)
    val scrollView: NestedScrollView = root.findViewById(R.id.scrollView)
    /**
     * A getter over scrollView, so both names return the same NestedScrollView instance.
     */
    val itemViewScrollViewMnu: NestedScrollView get() = scrollView
    val coverImageMnu: ImageView = root.findViewById(R.id.coverImageMnu)
    val tagLayout: View = root.findViewById(R.id.tagLayout)
    val soldTodayLayout: View = root.findViewById(R.id.soldTodayLayout)
    val statusLabel: TextView = root.findViewById(R.id.statusLabel)
    val dietContainerMnu: View = root.findViewById(R.id.dietContainerMnu)
    val dietBackground: View = root.findViewById(R.id.dietBackground)
    val dietIcon: ImageView = root.findViewById(R.id.dietIcon)
    val dietIconSecondary: ImageView = root.findViewById(R.id.dietIconSecondary)
    val dietLabel: TextView = root.findViewById(R.id.dietLabel)
    val itemNameText: TextView = root.findViewById(R.id.itemNameText)
    /**
     * Each container is found under root first, and its binding then searches only inside that
     * container.
     */
    val modularDetails = MnuModularDetailsBinding(root.findViewById(R.id.modularDetails))
    val parcelDetails = MnuParcelDetailsBinding(root.findViewById(R.id.parcelDetails))
    /**
     * Looked up from the whole root. The parcel details also hold a view with this id, so
     * whichever match comes first in tree order is the one wrapped here.
     */
    val surpriseLevel = MnuSurpriseLevelBinding(root.findViewById(R.id.surpriseLevel))
    /**
     * The same binding type over a different container, giving the modular layout its own low,
     * medium and high segments.
     */
    val modularSurpriseLevel = MnuSurpriseLevelBinding(root.findViewById(R.id.modularSurpriseLevel))
    val backButton: View = root.findViewById(R.id.backButton)
    val shareButton: View = root.findViewById(R.id.shareButton)
    val bottomNavMnu: FrameLayout = root.findViewById(R.id.bottomNavMnu)
    val bottomNavShadowMnu: View = root.findViewById(R.id.bottomNavShadowMnu)
    val bottomNavLayoutMnu: View = root.findViewById(R.id.bottomNavLayoutMnu)
    val contentView: View = root.findViewById(R.id.contentView)
    val actionButton: Button = root.findViewById(R.id.actionButton)
    val loadingView: View = root.findViewById(R.id.loadingView)

    companion object {
        // Inflated with no parent and attachToRoot false, so root is the inflated layout itself
        // and its own layout attributes are not applied until it is attached.
        fun inflate(inflater: LayoutInflater) =
            ManufacturerItemDetailsBinding(inflater.inflate(R.layout.manufacturer_item_details, null, false))
    }
}

/** The views of mnu_surprise_level: three segments filled up to the item's surprise level. */
class MnuSurpriseLevelBinding(val root: View) {
    val levelContainer: View = root.findViewById(R.id.levelContainer)
    /**
     * The three segments are plain views and the binding keeps no level value, so whoever fills
     * them decides how many are lit.
     */
    val levelLow: View = root.findViewById(R.id.levelLow)
    val levelMedium: View = root.findViewById(R.id.levelMedium)
    val levelHigh: View = root.findViewById(R.id.levelHigh)
    val infoButton: View = root.findViewById(R.id.infoButton)
}

/** The views of mnu_modular_details: the item in the modular layout. */
class MnuModularDetailsBinding(val root: View) {
    val voiceOverContainer: View = root.findViewById(R.id.voiceOverContainer)
    val itemName: TextView = root.findViewById(R.id.itemName)
    val productCount: TextView = root.findViewById(R.id.productCount)
    val price: TextView = root.findViewById(R.id.price)
    val originalPrice: TextView = root.findViewById(R.id.originalPrice)
    val deliveryCount: TextView = root.findViewById(R.id.deliveryCount)
    val seeSmellTasteImage: ImageView = root.findViewById(R.id.seeSmellTasteImage)
    val description: ExpandableTextView = root.findViewById(R.id.description)
    val faqTitle: TextView = root.findViewById(R.id.faqTitle)
    /**
     * Both detail bindings expose an ExpandableTextView description and a FAQ container, so code
     * that fills the FAQ can take either binding's faqContainer.
     */
    val faqContainer: LinearLayout = root.findViewById(R.id.faqContainer)
}

/** The views of mnu_parcel_details: the item in the classic parcel layout. */
class MnuParcelDetailsBinding(val root: View) {
    val voiceOverContainer: View = root.findViewById(R.id.voiceOverContainer)
    val itemName: TextView = root.findViewById(R.id.itemName)
    val packageIcon: ImageView = root.findViewById(R.id.packageIcon)
    val itemCount: TextView = root.findViewById(R.id.itemCount)
    val price: TextView = root.findViewById(R.id.price)
    val tvOldPriceMnu: TextView = root.findViewById(R.id.tvOldPriceMnu)
    val estimatedDelivery: TextView = root.findViewById(R.id.estimatedDelivery)
    /**
     * A plain View, separate from the MnuSurpriseLevelBinding fields of the outer binding.
     */
    val surpriseLevel: View = root.findViewById(R.id.surpriseLevel)
    val description: ExpandableTextView = root.findViewById(R.id.description)
    val faqTitle: TextView = root.findViewById(R.id.faqTitle)
    val faqContainer: LinearLayout = root.findViewById(R.id.faqContainer)
}
