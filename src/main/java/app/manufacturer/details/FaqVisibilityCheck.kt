package app.manufacturer.details

import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.manufacturer.ItemDetailsFaqItem
import com.google.android.gms.internal.measurement.ViewHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Verifies visibility after 300ms and updates tracking state.
 */
suspend fun checkFaqVisibility(items: List<ItemDetailsFaqItem>, position: Int, activity: ManufacturerItemDetailsActivity) {
    // items[position] throws for an out-of-range index, so callers must pass a valid position.
    val item = items[position]
    
    // Only process if not already seen and currently visible
    if (item.eventId !in activity.seenItems && 
        ManufacturerItemDetailsActivity.isItemVisible(activity, position)) {
        
        // The position is held in loadedPositions only while its 300ms check is pending; it is
        // removed again at the end.
        if (position !in activity.loadedPositions) {
            activity.loadedPositions.add(position)
        }
        
        // Check visibility again after 300ms
        delay(300)
        
        // An item counts as seen only if it is still visible after the delay, not merely scrolled
        // past.
        if (ManufacturerItemDetailsActivity.isItemVisible(activity, position)) {
            // If this is the last item, set allItemsLoaded to true
            val isLastItem = position == activity.itemViews.size - 1
            // The last position is measured against itemViews.size, not items.size.
            if (isLastItem) {
                activity.allItemsLoaded = true
                // Once the last item has been seen, the scroll and transition listeners are
                // detached so they stop reacting.
                activity.binding.motionLayoutMnu.viewTreeObserver.removeOnScrollChangedListener(activity.postCollapseListener)
                activity.binding.motionLayoutMnu.setTransitionListener(null) // stop listening to transition progress
            }
            
            // Update current index to highest position seen
            if (position > activity.currentIndex) {
                activity.currentIndex = position
            }

            // Safely add eventId to seenItems only if it's not empty
            if (ViewHelpers.hasItems(items) && items.size > position && !items[position].eventId.isNullOrEmpty() && items[position].eventId !in activity.seenItems) {
                items[position].eventId?.let {
                    activity.seenItems.add(it)
                }
            }
        }
        
        // Runs after either outcome of the second check, clearing the pending mark.
        activity.loadedPositions.remove(position)
    }
}

/** [checkFaqVisibility] of FAQ row [position], as a coroutine body. */
class FaqVisibilityCheck(private val items: List<Any>?, private val position: Int, private val activity: ManufacturerItemDetailsActivity) :
    suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) = checkFaqVisibility(items as List<ItemDetailsFaqItem>, position, activity)
}
