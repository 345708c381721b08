/*
 * Inflates list_item_view without attaching it to a parent and looks up the row's views by id
 * once, while the constructor runs. Callers then read them as fields instead of searching the view
 * tree again. The base class receives the root, and the dynamic pricing tag's root is wrapped in
 * its own nested holder.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.databinding.PlainViewBinding
import com.app.tgtg.R
import com.app.tgtg.customview.FavoriteIconView

/** The views of list_item_view: one item row of a list. */
class ListItemViewBinding private constructor(root: View) : PlainViewBinding(root) {
    /**
     * The fields are looked up in declaration order. Because their types are non-null, an id
     * missing from the layout makes construction throw instead of leaving a null field.
     */
    val ivStoreCoverImage: ImageView = root.findViewById(R.id.ivStoreCoverImage)
    val ivStoreLogo: ImageView = root.findViewById(R.id.ivStoreLogo)
    val ivItemImage: ImageView = root.findViewById(R.id.ivItemImage)
    val tvStoreName: TextView = root.findViewById(R.id.tvStoreName)
    val tvItemName: TextView = root.findViewById(R.id.tvItemName)
    val tvPickupTime: TextView = root.findViewById(R.id.tvPickupTime)
    val tvPrice: TextView = root.findViewById(R.id.tvPrice)
    val tvOldPrice: TextView = root.findViewById(R.id.tvOldPrice)
    val tvNew: TextView = root.findViewById(R.id.tvNew)
    val favIcon: FavoriteIconView = root.findViewById(R.id.favIcon)
    val stockLayout: View = root.findViewById(R.id.stockLayout)
    val tvStockStatus: TextView = root.findViewById(R.id.tvStockStatus)
    val distance: TextView = root.findViewById(R.id.distance)
    val itemRating: TextView = root.findViewById(R.id.itemRating)
    val ratingIcon: ImageView = root.findViewById(R.id.ratingIcon)
    val distanceSeparator: View = root.findViewById(R.id.distanceSeparator)
    val space: View = root.findViewById(R.id.space)
    val dynamicPricingImageView: ImageView = root.findViewById(R.id.dynamicPricingImageView)
    val tagContainer = TagContainer(root.findViewById(R.id.tagRoot))

    /** The dynamic pricing tag of the row. */
    class TagContainer(val tagRoot: View)

    companion object {
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // returned root itself. With a null parent, the root's layout attributes are dropped.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null) = ListItemViewBinding(inflater.inflate(R.layout.list_item_view, parent, false))
    }
}
