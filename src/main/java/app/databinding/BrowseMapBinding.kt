/*
 * Looks up the browse map's views once from an inflated root. The constructor is private, so bind
 * is the only way in.
 */
package app.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.browse.map.BrowseMapOverlay

/** The views of browse_map. */
class BrowseMapBinding private constructor(val root: View) {
    /**
     * The lookups run in the constructor, and each property is non-null, so a layout lacking one
     * of these ids makes construction throw.
     */
    val browseMapViewContainer: FrameLayout = root.findViewById(R.id.browseMapViewContainer)
    /**
     * The id must point at a BrowseMapOverlay in the layout, or the cast fails when the binding is
     * built.
     */
    val browseOverlay: BrowseMapOverlay = root.findViewById(R.id.browseOverlay)
    val itemList: RecyclerView = root.findViewById(R.id.itemList)
    val backToMarkerBtn: ImageButton = root.findViewById(R.id.backToMarkerBtn)
    val locationLayout: View = root.findViewById(R.id.locationLayout)
    val useLocationBtn: Button = root.findViewById(R.id.useLocationBtn)
    val errorView: View = root.findViewById(R.id.errorView)
    val errorTitle: TextView = root.findViewById(R.id.errorTitle)
    val errorMessage: TextView = root.findViewById(R.id.errorMessage)
    val errorActionBtn: Button = root.findViewById(R.id.errorActionBtn)

    companion object {
        fun bind(view: View) = BrowseMapBinding(view)
    }
}
