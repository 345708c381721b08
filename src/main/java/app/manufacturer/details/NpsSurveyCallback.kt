package app.manufacturer.details

import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrder
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrderList
import manufacturer.ManufacturerFragment
import com.google.android.gms.internal.measurement.ViewHelpers
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import hc.NpsItem
import hc.NpsListener
import ld.ItemListEntryType
import app.session.AppPreferences

/**
 * Class [NpsSurveyCallback] handles the nps events of the manufacturer list
 */
class NpsSurveyCallback(
    val fragment: ManufacturerFragment,
    val ratingItems: ArrayList<ManufacturerRateableOrder>?
) : NpsListener {

    /**
     * Method [submitNps] notifies if the user has submitted the nps
     * @param position the position of the item in the list
     */
    override fun submitNps(position: Int) {
        // submit the nps rating and track the survey events in analytics
        if (fragment.npsItems.size > position) {
            // Submitting, tracking and pruning ratingItems only happen when npsItems has this
            // position.
            fragment.viewModel.submitNpsRating(
                fragment.npsItems[position].orderId,
                fragment.npsItems[position].score,
                fragment.npsItems[position].comment
            )
            fragment.viewModel.trackEvent(AnalyticsScreen.ACTION_CLOSE_NPS, mapOf(
                AnalyticsParam.NPS_SOURCE to "Delivery_Tab",
                AnalyticsParam.NPS_STEP to fragment.npsItems[position].step.value,
                AnalyticsParam.ORDER_ID to fragment.npsItems[position].orderId
            ))

            // track analytics screen events
            fragment.viewModel.trackEvent(AnalyticsScreen.SCREEN_NPS_SURVEY, mapOf(
                AnalyticsParam.NPS_SOURCE to "Delivery_Tab",
                AnalyticsParam.NPS_STEP to fragment.npsItems[position].step.value,
                AnalyticsParam.ORDER_ID to fragment.npsItems[position].orderId
            ))

            // Drops every rateable order with the submitted order id before the list is saved.
            ratingItems?.removeIf { n -> n.orderId == fragment.npsItems[position].orderId }
        }
        // Runs even when the guard above fails, so the stored list is rewritten on every submit.
        AppPreferences.saveRateableOrders(ManufacturerRateableOrderList(ratingItems))
        with (fragment.pagingManufacturerAdapter) {
            // Bounds-checked, so an out-of-range position leaves items unchanged.
            if (items != null && position >= 0 && position < items!!.size) { items!!.removeAt(position) }
            // Once no NPS entry remains, a leading ITEM_EXTRA_4 entry is removed too; ViewHelpers.hasItems must
            // also pass on sourceItems.
            if (items!!.isEmpty() && ViewHelpers.hasItems(sourceItems) && (sourceItems?.get(0)?.type == ItemListEntryType.ITEM_EXTRA_4)) { sourceItems!!.removeAt(0) }
            // Full refresh, since both items and sourceItems may have shrunk.
            notifyDataSetChanged()
        }
    }

    /**
     * Method [updateItem] marks the item as submitted and stores it at its position
     * @param item the updated nps item
     * @param position the position of the item in the list
     */
    override fun updateItem(item: NpsItem, position: Int) {
        // Flagged before storing, so the fragment list and the adapter list hold the same
        // submitted item.
        item.submitted = true
        fragment.npsItems[position] = item
        with (fragment.pagingManufacturerAdapter) {
            // Adapter list updated only if set; the fragment list above throws for an out-of-range
            // position.
            items?.set(position, item)
            // The next NPS bind passes this index to setRatings.
            npsItemPosition = position
        }
    }
}
