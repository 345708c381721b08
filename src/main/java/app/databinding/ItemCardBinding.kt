/*
 * Binds one discover item card, resolving its images, gradient, names and collection-time texts
 * once from the inflated root. inflate requires a non-null parent, unlike the favourites binding.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.tgtg.R

/** The views of discover_item_card: an item with the time left to collect it. */
class ItemCardBinding private constructor(val root: View) {
    val itemCardContainer: View = root.findViewById(R.id.itemCardContainer)
    val manufacturerImageCont: ImageView = root.findViewById(R.id.manufacturerImageCont)
    val displayIcon: ImageView = root.findViewById(R.id.displayIcon)
    val itemCardGradient: View = root.findViewById(R.id.itemCardGradient)
    /**
     * Field names differ from their ids here (storeName from tvStoreName, itemName from
     * tvItemName), so search by id when tracing the layout.
     */
    val storeName: TextView = root.findViewById(R.id.tvStoreName)
    val itemName: TextView = root.findViewById(R.id.tvItemName)
    val itemCardRemainingTime: TextView = root.findViewById(R.id.itemCardRemainingTime)
    val space: View = root.findViewById(R.id.space)
    val collectWithinTitle: TextView = root.findViewById(R.id.collectWithinTitle)
    val collectTimer: TextView = root.findViewById(R.id.collectTimer)
    val outOfTime: TextView = root.findViewById(R.id.outOfTime)

    companion object {
        // With attachToParent true, the returned root is the parent rather than the card, so root
        // then points at the whole parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
            ItemCardBinding(inflater.inflate(R.layout.discover_item_card, parent, attachToParent))
    }
}
