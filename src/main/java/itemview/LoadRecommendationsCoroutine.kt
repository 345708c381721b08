/*
 * Requests relevance-sorted, stock-only recommendations for the sold-out story within radius 30.0
 * of the user's location. On success it publishes the items and sets hasSuggestion. Loading is on
 * during the call and is turned off after success, failure or a thrown exception.
 */
package itemview

import com.app.tgtg.activities.itemview.ItemViewViewModel
import com.app.tgtg.model.remote.item.requests.ItemStockOptionType
import com.app.tgtg.model.remote.item.requests.RecommendationType
import com.app.tgtg.model.remote.item.requests.RecommendationsListRequest
import com.app.tgtg.model.remote.item.requests.SortingType

/**
 * Loads recommended items for a sold-out item from the API.
 */
suspend fun ItemViewViewModel.loadRecommendations() {
  mutableIsLoading.value = true
  try {
    // The search location becomes null when the item, its store or the store location is missing.
    itemRepository.fetchRecommendations(
      RecommendationsListRequest(
        userId = userRepository.getUserData().userId,
        storyType = RecommendationType.ITEM_SOLD_OUT.toString(),
        userLocation = locationManager.awaitLocation(),
        radius = 30.0,
        displayedId = itemId,
        sortingType = SortingType.RELEVANCE.toString(),
        orderBy = ItemStockOptionType.STOCK_ONLY.toString(),
        searchLocation = item.value?.store?.storeLocation?.latLngInfo,
        null,
        10,
      )
    ).onSuccess { reservedItems ->
      mutableIsLoading.value = false
      mutableReserved.value = reservedItems.items
      // An empty result leaves hasSuggestion false.
      hasSuggestion = reservedItems.items.isNotEmpty()
    }.onFailure {
      mutableIsLoading.value = false
    }
  } catch (e: Exception) {
    mutableIsLoading.value = false
  }
}
