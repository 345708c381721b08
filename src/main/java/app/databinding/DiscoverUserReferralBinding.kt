/*
 * Inflates discover_user_referral and finds its referral title and time-left text once; unlike the
 * other discover bindings, it needs a non-null parent.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.tgtg.R

/** The views of discover_user_referral: the invite-friends card. */
class DiscoverUserReferralBinding private constructor(val root: View) {
    val tvReferralTitle: TextView = root.findViewById(R.id.tvReferralTitle)
    val tvReferralTimeLeft: TextView = root.findViewById(R.id.tvReferralTimeLeft)

    companion object {
        // A non-null parent lets the inflater apply layout params even when not attaching.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
            DiscoverUserReferralBinding(inflater.inflate(R.layout.discover_user_referral, parent, attachToParent))
    }
}
