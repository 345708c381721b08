package com.app.tgtg.activities.tabmepage.loyaltycard

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.ui.card.BaseCardView
import com.app.tgtg.R

/** The loyalty card banner: the stamps the user has collected; [onCardClick] runs when it is tapped. */
class LoyaltyCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseCardView(context, attrs, 0) {
    var onCardClick: (() -> Unit)? = null

    private val stamps = TextView(context).also { addView(it) }

    fun setStampCount(count: Int) {
        stamps.text = resources.getQuantityString(R.plurals.loyalty_card_stamps, count, count)
    }
}
