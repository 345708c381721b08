/*
 * Inflates discover_location_card and keeps only its root; no child views are looked up.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.tgtg.R

/** The views of discover_location_card. */
class DiscoverLocationCardBinding private constructor(val root: View) {
    companion object {
        /**
         * With attach true, inflate returns the parent, which then becomes root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            DiscoverLocationCardBinding(inflater.inflate(R.layout.discover_location_card, parent, attach))
    }
}
