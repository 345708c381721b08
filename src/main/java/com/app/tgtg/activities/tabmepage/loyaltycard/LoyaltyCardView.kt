package com.app.tgtg.activities.tabmepage.loyaltycard

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.adyen.checkout.qrcode.ClickDispatcher
import com.app.tgtg.R
import com.app.tgtg.model.remote.MobileUserLoyaltyCard
import com.app.tgtg.model.remote.order.Money

/** The loyalty card banner: the stamps the user has collected; [onCardClick] runs when it is tapped. */
class LoyaltyCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs, 0) {
    var onCardClick: (() -> Unit)? = null

    /** The voucher the full card earns, and the card's terms page. */
    var rewardPrice: Money? = null
    var termsUrl: String? = null

    private val stamps = TextView(context).also { addView(it) }

    init {
        setOnClickListener(ClickDispatcher(17, this))
    }

    fun setStampCount(count: Int) {
        stamps.text = resources.getQuantityString(R.plurals.loyalty_card_stamps, count, count)
    }

    /** Shows the stamps of the user's [card]; none without one. */
    fun bind(card: MobileUserLoyaltyCard?) = setStampCount(card?.stamps ?: 0)
}
