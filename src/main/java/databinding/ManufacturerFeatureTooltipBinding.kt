/*
 * Holds the tooltip layout's root and its two buttons, found once when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.app.tgtg.R

/** The views of manufacturer_feature_tooltip. */
class ManufacturerFeatureTooltipBinding(val root: LinearLayout) {
    val actionButton: Button = root.findViewById(R.id.tooltipActionButton)
    val closeButton: ImageView = root.findViewById(R.id.tooltipCloseButton)

    companion object {
        // Inflated without a parent; the cast throws unless the layout's root is a LinearLayout.
        fun inflate(inflater: LayoutInflater) =
            ManufacturerFeatureTooltipBinding(inflater.inflate(R.layout.manufacturer_feature_tooltip, null, false) as LinearLayout)
    }
}
