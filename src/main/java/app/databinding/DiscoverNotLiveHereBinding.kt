/*
 * Inflates discover_not_live_here and finds its title, subtext, change-location button and insta
 * section views once, through inflate only.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.app.tgtg.R

/** The views of discover_not_live_here: the not-live-here card with its change-location and social sections. */
class DiscoverNotLiveHereBinding private constructor(val root: View) {
    /**
     * The lookups run during construction, so a layout lacking any of these ids throws there
     * rather than later.
     */
    val title: TextView = root.findViewById(R.id.title)
    val subtext: TextView = root.findViewById(R.id.subtext)
    val btnChangeLocation: Button = root.findViewById(R.id.btnChangeLocation)
    val instaLine: View = root.findViewById(R.id.instaLine)
    val instaIcon: View = root.findViewById(R.id.instaIcon)
    val instaTitle: TextView = root.findViewById(R.id.instaTitle)
    val instaDescription: TextView = root.findViewById(R.id.instaDescription)
    val btnFollowOnInsta: Button = root.findViewById(R.id.btnFollowOnInsta)

    companion object {
        // When attach is true, root is the parent rather than the card itself.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            DiscoverNotLiveHereBinding(inflater.inflate(R.layout.discover_not_live_here, parent, attach))
    }
}
