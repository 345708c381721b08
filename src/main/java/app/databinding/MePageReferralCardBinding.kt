/*
 * Resolves the referral card's two voucher-state containers, body text and link card once. With
 * attachToParent true, root becomes the parent returned by LayoutInflater, not the card itself.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.tgtg.R

/** The views of me_page_referral_card: the me page's invite-friends card. */
class MePageReferralCardBinding private constructor(val root: View) {
    val cvNoAvailableVoucher: View = root.findViewById(R.id.cvNoAvailableVoucher)
    val cvVoucherAvailable: View = root.findViewById(R.id.cvVoucherAvailable)
    val tvBody: TextView = root.findViewById(R.id.tvBody)
    val cvVoucherLink: View = root.findViewById(R.id.cvVoucherLink)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
            MePageReferralCardBinding(inflater.inflate(R.layout.me_page_referral_card, parent, attachToParent))
    }
}
