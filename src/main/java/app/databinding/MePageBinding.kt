/*
 * Resolves each me-page view once, in the private constructor that bind reaches. It works on a
 * view the caller has already inflated, so it never inflates or attaches anything.
 */
package app.databinding

import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.loyaltycard.LoyaltyCardView
import com.app.tgtg.activities.tabmepage.userreferral.UserReferralCardView
import com.app.tgtg.customview.MenuItemView

/** The views of fragment_me_page: the impact rows and card, the loyalty and referral cards and the links. */
class MePageBinding private constructor(val root: View) {
    val cvImpactView: View = root.findViewById(R.id.cvImpactView)
    /**
     * The three saved-figure rows and the links are MenuItemView; only the impact card itself is a
     * plain View.
     */
    val miBagsSaved: MenuItemView = root.findViewById(R.id.miBagsSaved)
    val miMoneySaved: MenuItemView = root.findViewById(R.id.miMoneySaved)
    val miCo2eSaved: MenuItemView = root.findViewById(R.id.miCo2eSaved)
    val cvLoyaltyCard: LoyaltyCardView = root.findViewById(R.id.cvLoyaltyCard)
    /**
     * This UserReferralCardView comes from the me-page package, a different class from the
     * favourites tab's view of the same name.
     */
    val cvUserReferral: UserReferralCardView = root.findViewById(R.id.cvUserReferral)
    val miSettings: MenuItemView = root.findViewById(R.id.miSettings)
    val miStoreLogin: MenuItemView = root.findViewById(R.id.miStoreLogin)
    val helpDesk: MenuItemView = root.findViewById(R.id.helpDesk)
    val miLegal: MenuItemView = root.findViewById(R.id.miLegal)
    val miBlog: MenuItemView = root.findViewById(R.id.miBlog)
    val miSwitchMode: MenuItemView = root.findViewById(R.id.miSwitchMode)

    companion object {
        fun bind(view: View) = MePageBinding(view)
    }
}
