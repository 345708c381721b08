/*
 * Sends a favorite update with favorite left null. On success it flips the local flag, marks
 * favorites as changed and mirrors the new state into mutableDiscount. It then tracks additions
 * only and refreshes the favourite widget.
 */
package itemview

import com.app.tgtg.activities.itemview.ItemViewViewModel
import com.app.tgtg.model.remote.item.response.Item
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.session.AppPreferences

/**
 * Toggles the favorite state of [item] through the item repository.
 */
suspend fun ItemViewViewModel.toggleFavorite(item: Item) {
  itemRepository.setItemFavorite(
    item = item,
    favorite = null
  ).onSuccess {
    item.favorite = !item.favorite
    AppPreferences.setHasFavoritesChanged(true)
    mutableDiscount.value = item.favorite
    if (item.favorite) {
      eventTrackingManager.trackEvent(
        screen = AnalyticsScreen.ACTION_ADD_TO_FAVORITES,
        source = AnalyticsParam.SOURCE,
        from = "Item"
      )
    }
    favouriteWidgetRepository.refresh()
  }
}
