/*
 * Fetches the current item with the user's location, then stores it in the buckets and the view
 * state. It sets the sharing, reserving and saving flags and either ends loading or starts loading
 * recommendations when the item is not purchasable. The sharing group is fetched 500 ms later.
 * Failures end loading and set invalid-id to whether a deep-link id was saved, while cancellations
 * are rethrown.
 */
package itemview

import android.os.Handler
import android.text.format.DateUtils
import android.os.Looper
import com.app.tgtg.activities.itemview.ItemViewViewModel
import app.util2.DateFormats
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.shared.util.SharedUtils as ItemUtils
import java.util.concurrent.CancellationException

/**
 * Loads the details of the displayed item from the API and updates the view state.
 */
suspend fun ItemViewViewModel.loadItemDetails() {
  try {
    // With no itemId it returns at once, leaving loading state untouched.
    val itemId = itemId ?: return
    itemRepository.updateUserLocation(itemId, locationManager.awaitLocation()).onSuccess {
      itemRepository.updateItemInBuckets(it)
      mutableItem.value = it
      // If the purchase window closes within the next hour (0 < remaining < 3,600,000 ms), the
      // mode switches from sharing to reserving.
      if (DateFormats.millisUntil(it.purchaseEnd) < DateUtils.HOUR_IN_MILLIS &&
        DateFormats.millisUntil(it.purchaseEnd) > 0L
      ) {
        isSharing = false
        isReserving = true
      }
      isSaving = true
      mutableError.value = null
      item.value!!.let { item ->
        if (ItemUtils.isAvailableForPurchase(item)) {
          mutableIsLoading.value = false
          ItemViewViewModel.trackAvailability(this, item, true)
        } else {
          // Loading stays on in this branch, and loadRecommendations clears it when it finishes.
          viewModelScope.launch {
            loadRecommendations()
          }
          ItemViewViewModel.trackAvailability(this, item, false)
        }
      }
      Handler(Looper.getMainLooper()).postDelayed({
        fetchSharingGroup()
      }, 500)
    }.onFailure { exception ->
      if (exception is CancellationException) {
        mutableIsLoading.value = false
        throw exception
      } else {
        mutableIsLoading.value = false
        mutableInvalidId.value = savedStateHandle.get<String?>("deeplink_id") != null
      }
    }
  } catch (e: Throwable) {
    if (e is CancellationException) {
      mutableIsLoading.value = false
      throw e
    } else {
      mutableIsLoading.value = false
      mutableInvalidId.value = savedStateHandle.get<String?>("deeplink_id") != null
    }
  }
}
