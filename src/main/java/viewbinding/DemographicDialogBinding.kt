/*
 * Inflates demographic_dialog without a parent and holds its two buttons, which are looked up once
 * when the binding is made.
 */
package viewbinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.app.tgtg.R

/** The views of demographic_dialog. */
class DemographicDialogBinding(val root: LinearLayout) {
    val complete: Button = root.findViewById(R.id.demographicComplete)
    val later: Button = root.findViewById(R.id.demographicLater)

    companion object {
        // The root must be a LinearLayout, or the cast throws; with no parent, the root's layout_
        // attributes are not applied.
        fun inflate(inflater: LayoutInflater) =
            DemographicDialogBinding(inflater.inflate(R.layout.demographic_dialog, null, false) as LinearLayout)
    }
}
