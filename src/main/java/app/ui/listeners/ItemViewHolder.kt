/*
 * Binds one ItemListEntry's Item onto a reusable ListItemViewBinding row. It fills images, names,
 * pickup time, prices, the countdown or stock badge, the rating and distance, and a spoken content
 * description. bind wraps the item, binding and callback in an ItemViewModel, which receives the
 * favorite and row taps. Holders are reused, so most views get their visibility, text or color in
 * both branches of each check, which keeps a recycled row from showing the previous item's state.
 * The last dynamic-price step hides the new badge set earlier, so it must stay after that
 * assignment.
 */
package app.ui.listeners

import android.graphics.Paint
import android.view.View

import androidx.databinding.ViewDataBinding

import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import com.app.tgtg.model.remote.payment.Price
import com.google.android.gms.internal.measurement.ViewHelpers

import bindings.ListItemViewBinding
import colors.ColorResolver
import app.util2.DateFormats
import androidx.appcompat.content.res.AppCompatResources
import formatting.formatDistance
import pricing.BucketStore
import app.shared.util.SharedUtils

import java.text.DecimalFormat

import ld.ItemListEntry
import ld.ItemViewHolderBase

class ItemViewHolder(itemBinding: ListItemViewBinding, itemChangedCallback: ItemChangedCallback) : ItemViewHolderBase(itemBinding, itemChangedCallback) {
    /**
     * Stored under the wider ViewDataBinding type; bind narrows it back with an is-check before
     * use.
     */
    private val binding: ViewDataBinding = itemBinding
    private val callback: ItemChangedCallback = itemChangedCallback

    /**
     * Nothing is released here; bind cancels each image's pending load before starting the next
     * one instead.
     */
    override fun onRecycle() {
    }

    override fun bind(entry: ItemListEntry?) {
        // A null entry or null item returns early, leaving the views as they were.
        val item = entry?.item as Item? ?: return
        // The is-check smart-casts the private val, so it can be handed to ItemViewModel as a
        // ListItemViewBinding.
        if (binding !is ListItemViewBinding) return
        val vm = ItemViewModel(item, binding, callback)

        with(vm.item) {
            // Each image's earlier load is cancelled first, so a slow load for this row's previous
            // item can't land after the new one.
            SharedUtils.cancelImageLoad(vm.binding.ivStoreCoverImage)
            SharedUtils.loadRestImage(information.coverPicture.currentUrl, vm.binding.ivStoreCoverImage)
            SharedUtils.cancelImageLoad(vm.binding.ivStoreLogo)
            SharedUtils.loadImageWithTransformation(logoPicture.currentUrl, vm.binding.ivStoreLogo)
            // A null or empty store name hides the label instead of showing blank text.
            if (SharedUtils.isNullOrEmpty(store?.storeNameAndBranch)) {
                vm.binding.tvStoreName.visibility = View.GONE
            } else {
                vm.binding.tvStoreName.text = store?.storeNameAndBranch
                vm.binding.tvStoreName.visibility = View.VISIBLE
            }

            vm.binding.tvItemName.text = SharedUtils.getItemDisplayName(vm.binding.root.context, this)
            vm.binding.tvItemName.visibility = View.VISIBLE

            val interval = pickupInterval
            val stateHelper = itemState
            val view = vm.binding.tvPickupTime
            view.visibility = View.VISIBLE

            // Branch order matters. No pickup today (NOT_ENOUGH_TIME) and missing bounds both read as closed first,
            // which is what makes the later intervalStart!! calls safe.
            val openingTime = when {
                stateHelper == ItemState.NOT_ENOUGH_TIME -> {
                    vm.binding.root.context.getString(R.string.store_item_label_closed)
                }
                interval.intervalStart == null || interval.intervalEnd == null -> {
                    vm.binding.root.context.getString(R.string.store_item_label_closed)
                }
                else -> when {
                    // A start that falls today or tomorrow wraps the formatted interval in the
                    // matching template; any other day falls back to the accessibility text with
                    // its final flag true.
                    DateFormats.isToday(interval.intervalStart!!) -> {
                        String.format(
                            vm.binding.root.context.getString(R.string.discover_pickup_time_today),
                            DateFormats.formatPickupInterval(vm.binding.root.context, interval)
                        )
                    }
                    DateFormats.isTomorrow(interval.intervalStart!!) -> {
                        String.format(
                            vm.binding.root.context.getString(R.string.discover_pickup_time_tomorrow),
                            DateFormats.formatPickupInterval(vm.binding.root.context, interval)
                        )
                    }
                    else -> {
                        DateFormats.formatPickupAccessibilityText(vm.binding.root.context, interval, stateHelper, true)
                    }
                }
            }
            view.text = openingTime
            // The color comes from the start time alone: a start that isInFuture accepts gets
            // primary_30, any other gets neutral_80.
            val color = if (!DateFormats.isInFuture(interval.intervalStart)) {
                R.color.neutral_80
            } else {
                R.color.primary_30
            }
            view.setTextColor(ColorResolver.resolveColor(view.context, color))

            val newPrice = BucketStore.formatPrice(information.displayPrice, 1)
            vm.binding.tvPrice.text = newPrice

            // Price text uses primary_30 while the item can be bought and neutral_60 otherwise.
            val colorPrice = if (SharedUtils.isAvailableForPurchase(this)) {
                 R.color.primary_30
            } else {
                 R.color.neutral_60
            }
            vm.binding.tvPrice.setTextColor(ColorResolver.resolveColor(vm.binding.root.context, colorPrice))

            vm.binding.favIcon.setFavorite(favorite, false, false)

            // Upcoming pickups show the days left, otherwise the stock status is shown
            val dateInformation = pickupInterval.intervalStart
            // The countdown needs all three: a non-null start, that start in the future, and
            // soldOutAt still null; otherwise the stock branch runs.
            if (dateInformation != null && DateFormats.isInFuture(pickupInterval.intervalStart) && soldOutAt == null) {
                val daysString = String.format(
                    vm.binding.root.context.getString(R.string.discover_bucket_collection_in_certain_date),
                    DateFormats.daysUntil(DateFormats.parseMillis(pickupInterval.intervalStart), false).toString()
                )
                vm.binding.stockLayout.visibility = View.VISIBLE
                vm.binding.tvStockStatus.text = daysString
                val colorStockStatus = ColorResolver.resolveColor(vm.binding.root.context, R.color.primary_40)
                vm.binding.tvStockStatus.setTextColor(colorStockStatus)
                vm.binding.stockLayout.background = AppCompatResources.getDrawable(vm.binding.root.context, R.drawable.item_view_status_white)
            } else {
                // With 3 left the stock badge shows; with 5 or more and state ITEMS_AVAILABLE it
                // is hidden; any other state shows it whatever the count.
                if (itemsAvailable < 5 || itemState != ItemState.ITEMS_AVAILABLE) {
                    vm.binding.stockLayout.visibility = View.VISIBLE
                    vm.binding.tvStockStatus.text = SharedUtils.getItemStatusText(vm.binding.root.context, this, false)
                    vm.binding.stockLayout.background = SharedUtils.getItemStatusIcon(vm.binding.root.context, this, false)
                    vm.binding.tvStockStatus.setTextColor(
                        ColorResolver.resolveColor(vm.binding.root.context, SharedUtils.getItemColorRes(this, false))
                    )
                } else {
                    vm.binding.stockLayout.visibility = View.GONE
                }
            }

            vm.binding.tvNew.visibility = if (itemIsNew) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The struck-through old price shows only when displayValue exists with non-zero
            // minorUnits; a value of 0 minor units hides it.
            if (information.displayValue != null && information.displayValue.minorUnits != 0) {
                vm.binding.tvOldPrice.visibility = View.VISIBLE
                vm.binding.tvOldPrice.text = BucketStore.formatPrice(information.displayValue, 1)
                vm.binding.tvOldPrice.paintFlags = vm.binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            } else {
                vm.binding.tvOldPrice.visibility = View.GONE
            }

            // Cover and item image dim to 0.4 alpha when the item can't be bought, and return to 1
            // when it can.
            vm.binding.ivStoreCoverImage.alpha = if (SharedUtils.isAvailableForPurchase(this)) {
                1f
            } else {
                0.4f
            }

            vm.binding.ivItemImage.alpha = if (SharedUtils.isAvailableForPurchase(this)) {
                1f
            } else {
                0.4f
            }

            vm.binding.distance.text = distance.formatDistance()
            // A distance of exactly 0.0 hides the distance label, though its text is still set
            // above.
            if (distance == 0.0) {
                ViewHelpers.setVisible(vm.binding.distance, false)
            } else {
                ViewHelpers.setVisible(vm.binding.distance, true)
            }
            // The separator and space show only when a rating exists and distance isn't 0.0, so
            // nothing dangles beside a lone rating.
            if (information.averageOverallRating != null) {
                ViewHelpers.setVisible(vm.binding.itemRating, true)
                ViewHelpers.setVisible(vm.binding.ratingIcon, true)
                ViewHelpers.setVisible(vm.binding.distanceSeparator, true)
                ViewHelpers.setVisible(vm.binding.space, true)
                // The "#.0" pattern always prints one decimal and drops a leading zero, so 0.5
                // shows as ".5" and 4 as "4.0".
                vm.binding.itemRating.text = DecimalFormat("#.0").format(information.averageOverallRating!!.rating)
                if (distance == 0.0) {
                    ViewHelpers.setVisible(vm.binding.distanceSeparator, false)
                    ViewHelpers.setVisible(vm.binding.space, false)
                } else {
                    ViewHelpers.setVisible(vm.binding.distanceSeparator, true)
                    ViewHelpers.setVisible(vm.binding.space, true)
                }
            } else {
                ViewHelpers.setVisible(vm.binding.itemRating, false)
                ViewHelpers.setVisible(vm.binding.ratingIcon, false)
                ViewHelpers.setVisible(vm.binding.distanceSeparator, false)
                ViewHelpers.setVisible(vm.binding.space, false)
            }

            ViewHelpers.onClick(vm.binding.favIcon) { vm.onFavoriteToggled() }
            // The spoken description joins store, name, optional dynamic-pricing tag, status,
            // pickup text, distance, sale price and regular value, with "... " after each part.
            vm.binding.root.contentDescription = vm.binding.root.context.run {
                "${store?.storeNameAndBranch}... " +
                    "${SharedUtils.getItemDisplayName(this, this@with)}... " +
                    "${if (information.dynamicPriceInfo != null) getString(R.string.dynamic_pricing_tag) + "... " else ""}" +
                    "${SharedUtils.getItemStatusText(this, this@with, true)}... " +
                    "${DateFormats.formatPickupAccessibilityText(this, pickupInterval, itemState, false)}... " +
                    "${distance.formatDistance()}... " +
                    String.format(getString(R.string.voice_over_sale_price), BucketStore.formatPrice(information.displayPrice, 1)) + "... " +
                    String.format(getString(R.string.voice_over_regular_value), BucketStore.formatPrice(information.displayValue, 1)) + "... "
            }
            vm.binding.root.setOnClickListener { vm.onItemClicked() }

            vm.binding.dynamicPricingImageView.visibility = if (information.dynamicPriceInfo != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The dynamic-price tag shows only when dynamicPriceInfo exists and the item can be
            // bought; the icon above ignores availability.
            vm.binding.tagContainer.tagRoot.visibility = if (information.dynamicPriceInfo == null || !SharedUtils.isAvailableForPurchase(this)) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // When dynamic pricing is present, the new badge is hidden even if itemIsNew set it
            // visible above.
            if (vm.binding.tvNew.visibility == View.VISIBLE && information.dynamicPriceInfo != null) {
                vm.binding.tvNew.visibility = View.GONE
            }
        }
    }
}
