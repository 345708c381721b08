/*
 * A card that inflates the referral layout into itself and sizes itself as a full-width list row.
 * updateView fills in the time left. highlightMarkedText formats a string resource with '#' passed
 * as the arguments around the percentage, then returns the message without markers and with the
 * marked part coloured.
 */
package com.app.tgtg.activities.main.fragments.favorites

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTrackingManager
import com.app.tgtg.R
import app.databinding.DiscoverUserReferralBinding
import androidx.cardview.widget.CardView
import app.util2.ColorSpan

class UserReferralCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs, 0) {
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var eventTrackingManager: EventTrackingManager

    var binding: DiscoverUserReferralBinding

    init {
        val viewDef = DiscoverUserReferralBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        binding = viewDef

        // RecyclerView params let the card sit directly in a list as a row.
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /** Shows the time left to share the invite: [days] and [hours]. */
    fun updateView(days: Int, hours: Int) {
        binding.tvReferralTimeLeft.text = context.getString(R.string.user_referral_card_time_left, days, hours)
    }

    companion object {
        fun highlightMarkedText(
            percentage: Int,
            idString: Int,
            mView: UserReferralCardView
        ):SpannableStringBuilder {
            val message = String.format(
                mView.context.getString(idString),
                "#",
                percentage,
                "#"
            )
            // Splitting on '#' and taking the first piece that contains the number picks the
            // marked text; if no piece does, an empty builder is returned. For 'Save #20%# now'
            // the piece is '20%', the trimmed message 'Save  20%  now' finds it at 6, and the span
            // runs from 5 to 10.
            val skeleton = message.split("#")
            val discountText = skeleton.firstOrNull {
                it.contains(percentage.toString())
            }

            val newMessage =
                message.replace("#", " ").trim().toString()
            val ssv = SpannableStringBuilder()
            if (discountText != null) {
                val discountTextIndex = newMessage.indexOf(discountText, 0, false)
                ssv.append(newMessage)
                // The span also covers the space on each side of the marked text, where the trim
                // left one
                ssv.setSpan(
                    ColorSpan(mView.context, -4),
                    maxOf(discountTextIndex - 1, 0),
                    minOf(discountText.length + discountTextIndex + 1, newMessage.length),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return ssv
        }
    }
}
