/*
 * Inflates an item info layout into this module view and fills it from an Item: display name,
 * current price and struck-through old price, average rating, and pickup day and time. The init
 * block looks up each child by id, throws if one is absent, and packs the children into
 * ItemInfoBinding; every later setter writes through that binding. bind is the entry point: it
 * hands the item to setItem, runs the four setters, then builds one spoken description from store
 * name, item name, status, pickup text, sale price and regular value, joined by "... ".
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import colors.ColorResolver
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import app.databinding.ItemInfoBinding
import app.util2.DateFormats
import itemmodules.BaseModuleView
import itemmodules.ItemInfoClickedCallback
import app.shared.util.SharedUtils as ItemUtils
import pricing.BucketStore
import androidx.viewbinding.ViewBindings as ViewBinder
import java.text.DecimalFormat

class ItemInfoModuleView(context: Context, attrs: AttributeSet?) : BaseModuleView(context, attrs) {

    var binding: ItemInfoBinding

    val ivDynamicPricingAnimated: LottieAnimationView

    init {
        // Inflated with attachToRoot false and then added explicitly, so the inflated
        // RelativeLayout becomes a child of this module view.
        val view = LayoutInflater.from(context).inflate(R.layout.item_view_info, this, false)
        addView(view)

        // Every child below is required; a missing one fails with its resource name
        fun requireView(id: Int): View = ViewBinder.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val collectText = requireView(R.id.collectText) as TextView
        // Only checks the root type; a layout whose root is not a RelativeLayout throws
        // ClassCastException here.
        view as RelativeLayout
        // These ids are looked up only to prove they exist; they are not kept in the binding.
        requireView(R.id.itemInfoMain)
        val itemName = requireView(R.id.itemName) as TextView
        val itemRating = requireView(R.id.itemRating) as TextView
        val itemRatingCount = requireView(R.id.itemRatingCount) as TextView
        val dynamicPricingView = requireView(R.id.ivDynamicPricingAnimated) as LottieAnimationView
        val llRating = requireView(R.id.llRating) as LinearLayout
        requireView(R.id.magicBagIcon)
        val pickupDay = requireView(R.id.pickupDay) as TextView
        val pickupTime = requireView(R.id.pickupTime) as TextView
        val priceLayout = requireView(R.id.priceLayout) as LinearLayout
        requireView(R.id.ratingIcon)
        val timeInfoLayout = requireView(R.id.timeInfoLayout) as LinearLayout
        val tvNoRating = requireView(R.id.tvNoRating) as TextView
        val tvOldPrice = requireView(R.id.tvOldPrice) as TextView
        val tvPrice = requireView(R.id.tvPrice) as TextView

        binding = ItemInfoBinding(
            collectText, itemName, itemRating, itemRatingCount, dynamicPricingView, llRating,
            pickupDay, pickupTime, priceLayout, timeInfoLayout, tvNoRating, tvOldPrice, tvPrice
        )
        // Holds the same view object as binding.ivDynamicPricingAnimated, captured once at
        // construction.
        ivDynamicPricingAnimated = binding.ivDynamicPricingAnimated
    }

    /**
     * The row is visible only for items ItemUtils reports as purchasable; the text is set either
     * way, so it is ready if the state changes.
     */
    private fun setCollectionTime(item: Item) {
        binding.timeInfoLayout.visibility =
            if (ItemUtils.isAvailableForPurchase(item)) View.VISIBLE else View.GONE
        val marginLayoutParams: ViewGroup.MarginLayoutParams = binding.timeInfoLayout.layoutParams as ViewGroup.MarginLayoutParams

        val collectText = binding.collectText
        val pickupTime = binding.pickupTime
        val pickupDay = binding.pickupDay
        // Closed branch: NOT_ENOUGH_TIME or either interval bound missing shows the closed label,
        // hides day and collect text, and uses an 8dp top margin instead of 6dp. These null checks
        // also guard the !! on intervalStart in the else branch.
        if (item.itemState == ItemState.NOT_ENOUGH_TIME || item.pickupInterval.intervalStart == null || item.pickupInterval.intervalEnd == null) {
            pickupTime.text = context.getString(R.string.store_item_label_closed)
            collectText.visibility = View.GONE
            pickupDay.visibility = View.GONE
            marginLayoutParams.setMargins(ItemUtils.dpToPx(16), ItemUtils.dpToPx(8), ItemUtils.dpToPx(16), ItemUtils.dpToPx(0))
        } else {
            collectText.visibility = View.VISIBLE
            pickupDay.visibility = View.VISIBLE

            pickupTime.text = DateFormats.formatPickupInterval(context, item.pickupInterval)
            // Today and tomorrow get fixed labels; any other start date is formatted by
            // DateFormats.
            pickupDay.text = when {
                DateFormats.isToday(item.pickupInterval.intervalStart!!) -> context.getString(R.string.generic_collection_time_label_today)
                DateFormats.isTomorrow(item.pickupInterval.intervalStart!!) -> context.getString(R.string.generic_collection_time_label_tomorrow)
                else -> DateFormats.formatPickupDay(context, item.pickupInterval.intervalStart!!)
            }
            marginLayoutParams.setMargins(ItemUtils.dpToPx(16), ItemUtils.dpToPx(6), ItemUtils.dpToPx(16), ItemUtils.dpToPx(0))
        }
        // Writing the params back through the setter makes the new margins take effect, because it
        // requests a layout pass.
        binding.timeInfoLayout.layoutParams = marginLayoutParams
    }

    private fun setName(item: Item) {
        binding.itemName.text = ItemUtils.getItemDisplayName(context, item)
    }

    /**
     * Price text turns primary_30 when the item is purchasable and neutral_60 otherwise.
     */
    private fun setPrice(item: Item) {
        binding.tvPrice.text =
            BucketStore.formatPrice(item.information.displayPrice, 1)
        val textColor = ColorResolver.resolveColor(
            context,
            if (ItemUtils.isAvailableForPurchase(item)) R.color.primary_30 else R.color.neutral_60
        )
        binding.tvPrice.setTextColor(textColor)
        // The old price shows only when displayValue exists and is non-zero; the strike-through
        // flag is OR'd in so other paint flags are kept.
        if (item.information.displayValue != null && item.information.displayValue.minorUnits != 0) {
            binding.tvOldPrice.text = BucketStore.formatPrice(item.information.displayValue, 1)
            binding.tvOldPrice.visibility = View.VISIBLE
            binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.tvOldPrice.visibility = View.GONE
        }
    }

    private fun setRating(item: Item) {
        if (item.information.averageOverallRating != null) {
            binding.llRating.visibility = View.VISIBLE
            binding.tvNoRating.visibility = View.GONE
            // "#.0" always prints one decimal and omits a zero integer part: 4.56 gives "4.6", 4.0
            // gives "4.0", 0.5 gives ".5".
            val df = DecimalFormat("#.0")
            binding.itemRating.text = df.format(item.information.averageOverallRating!!.rating.toDouble())
            // Shown in parentheses, e.g. a count of 12 gives "(12)".
            binding.itemRatingCount.text = "(${item.information.averageOverallRating!!.ratingCount})"
        } else {
            binding.llRating.visibility = View.GONE
            binding.tvNoRating.visibility = View.VISIBLE
        }
    }


    fun bind(item: Item, itemInfoClickedCallback: ItemInfoClickedCallback) {
        setItem(item)

        setName(item)
        setPrice(item)
        setRating(item)
        setCollectionTime(item)

        // Each part ends with "... ", so a screen reader pauses between store, name, status,
        // pickup time and the two prices.
        val contentDescription = buildString {

            append(item.store?.storeName)
            append("... ")

            append(ItemUtils.getItemDisplayName(context, item))
            append("... ")

            append(ItemUtils.getItemStatusText(context, item, true))
            append("... ")


            append(DateFormats.formatPickupAccessibilityText(context, item.pickupInterval, item.itemState, false))
            append("... ")

            append(String.format(context.getString(R.string.voice_over_sale_price), BucketStore.formatPrice(item.information.displayPrice, 1)))
            append("... ")

            append(String.format(context.getString(R.string.voice_over_regular_value), BucketStore.formatPrice(item.information.displayValue, 1)))
            append("... ")
        }

        // Replaces any earlier description, so the whole module is announced as this single
        // string.
        this.contentDescription = contentDescription
    }
}
