package app.listeners

import android.view.View
import app.lambda.DispatchLambda
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.manufacturer.ItemDetailsFaqItem
import com.google.android.gms.internal.measurement.ViewHelpers

/**
 * A tap on the delivery item screen's FAQ row [position] ([kind] 4): unfolds its answer and link,
 * counting the row as unfolded once, or folds an open row again.
 */
class FaqClickListener(
    private val faq: ItemDetailsFaqItem,
    private val activity: ManufacturerItemDetailsActivity,
    private val position: Int,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val row = activity.itemViews[position]
        if (row.answerText.visibility == View.VISIBLE) return activity.styleItemView(position)
        faq.eventId?.let { if (it !in activity.unfoldedItems) activity.unfoldedItems.add(it) }
        row.answerText.text = faq.answer
        row.answerText.visibility = View.VISIBLE
        if (faq.linkUrl != null) {
            row.linkText.text = faq.linkText ?: faq.linkUrl
            row.linkText.visibility = View.VISIBLE
            ViewHelpers.onClick(row.linkText) { DispatchLambda(activity, 21, faq).invoke(it) }
        }
        row.chevronIcon.setImageResource(R.drawable.system_icon_chevron_up_primary_30)
    }
}
