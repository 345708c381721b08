package com.app.tgtg.activities.tabmepage.userreferral

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import app.databinding.MePageReferralCardBinding
import androidx.cardview.widget.CardView

/** The me page's invite-friends card: the time left to use the unused coupons, or that none is left. */
class UserReferralCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs, 0) {
    val cardBinding = MePageReferralCardBinding.inflate(LayoutInflater.from(context), this, true)

    /** Runs when the card's voucher link is tapped. */
    var onUserReferralCardClicked: (() -> Unit)? = null

    @JvmName("onUserReferralCardClicked")
    fun setOnUserReferralCardClicked(action: () -> Unit) { onUserReferralCardClicked = action }

    companion object {
        /** The card's body: the string [stringRes] with the [count] of days or hours left. */
        fun formatBody(count: Int, stringRes: Int, view: UserReferralCardView) =
            SpannableStringBuilder(view.context.getString(stringRes, count))
    }
}
