/*
 * Inflates discover_how_does_it_work and looks up its container, title and close button once,
 * through inflate only.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.tgtg.R

/** The views of discover_how_does_it_work: the how-it-works card with its close button. */
class DiscoverHowDoesItWorkBinding private constructor(val root: View) {
    val container: View = root.findViewById(R.id.container)
    val title: TextView = root.findViewById(R.id.title)
    val closeBtn: View = root.findViewById(R.id.closeBtn)

    companion object {
        // With attach true, the inflater returns the parent, so the lookups search the parent's
        // tree.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            DiscoverHowDoesItWorkBinding(inflater.inflate(R.layout.discover_how_does_it_work, parent, attach))
    }
}
