/*
 * Backs the item detail screen. loadItemData fetches the item for the id held in the saved state
 * on a coroutine and posts the item, or its failure, to LiveData the screen observes. Later calls
 * for tracking, the attachment name, the reservation block, favourites and sharing all read the
 * item last posted. Each of them returns early or falls back when no item is there yet. Analytics
 * go through eventTrackingManager and impressions through the impression tracker.
 */
package com.app.tgtg.activities.itemview

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.app.tgtg.R
import itemview.toggleFavorite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import androidx.lifecycle.asFlow
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import app.analytics.ImpressionContextType
import app.session.LocationSettingsChecker
import androidx.lifecycle.viewModelScope
import app.tracking.DiscoverRepository
import app.tracking.ImpressionTracker
import app.tracking.UserRepository
import app.util2.AppConfigKey
import app.util2.DateFormats
import app.util2.ExperimentManager
import app.util2.ImpressionHelper
import text.StringFormatter
import charity.CharityRepository
import com.app.tgtg.model.remote.item.response.Item
import coroutines.launchIO
import lc.FavouriteWidgetRepository

class ItemViewViewModel(
  internal val itemRepository: DiscoverRepository,
  internal val userRepository: UserRepository,
  internal val eventTrackingManager: EventTrackingManager,
  val savedStateHandle: SavedStateHandle,
  internal val locationManager: LocationSettingsChecker,
  private val eventRepository: ImpressionTracker,
  private val impressionHelper: ImpressionHelper,
  internal val favouriteWidgetRepository: FavouriteWidgetRepository,
  internal val charityRepository: CharityRepository,
  val experimentManager: ExperimentManager
) : ViewModel() {

  /**
   * Passed as the second argument to itemView on every load, and compared with the id of each
   * finished download; a match clears it.
   */
  var cachedItemId: Long? = null
  /** Set while the item's attachment is being downloaded. */
  val attachmentLoading = MutableLiveData(false)
  var isSaving = false
  var isSharing = false
  /**
   * Set while a favourite toggle runs; both a successful load and the end of toggleFavorite reset
   * it to false.
   */
  var isFavouriteChanging = false
  var isReserving = false
  var hasSuggestion = false
  /** Whether the shown item can be bought now. */
  var isAvailable = false
  /** Whether the bottom bar needs 26 dp more room below the content. */
  var addPaddingBottom = false

  /**
   * Read from the saved state on each access, so it may be null or text that is not a number.
   */
  val itemId: String?
    get() = savedStateHandle["item_id"]

  internal val mutableItem = MutableLiveData<Item?>()
  val item:MutableLiveData<Item?>
    get() = mutableItem

  internal val mutableIsLoading = MutableLiveData<Boolean>()
  val isLoading: MutableLiveData<Boolean>
    get() = mutableIsLoading

  internal val mutableError = MutableLiveData<Any?>()
  val error: MutableLiveData<Any?>
    get() = mutableError

  internal val mutableDiscount = MutableLiveData<Any?>()
  val discount: MutableLiveData<Any?>
    get() = mutableDiscount

  internal val mutableInvalidId = MutableLiveData<Boolean>()
  val invalidId: MutableLiveData<Boolean>
    get() = mutableInvalidId

  internal val mutableReserved = MutableLiveData<List<Item>>()
  val reserved: MutableLiveData<List<Item>>
    get() = mutableReserved

  fun loadItemData() {
    if (itemId.isNullOrEmpty()) {
      mutableInvalidId.value = true
    }

    // In this class the loading flag is cleared again only in handleError.
    mutableIsLoading.value = true
    // The request runs off the main thread, so its results go out with postValue rather than by
    // setting value.
    viewModelScope.launchIO {
      // toLongOrNull turns an id such as "42" into 42 and anything not numeric, such as "abc",
      // into null, which is passed on as it is; the last argument is always 0.
      val response = itemRepository.itemView(itemId?.toLongOrNull(), cachedItemId, 0)
      if (response.isSuccess) {
        val currentItem = response.getOrNull()
        // A successful response that carries no item is also sent to error, and item keeps its
        // previous value.
        if (currentItem == null) {
          mutableError.postValue(response.exceptionOrNull())
          return@launchIO
        }

        isFavouriteChanging = false
        mutableItem.postValue(currentItem)
      } else {
        mutableError.postValue(response.exceptionOrNull())
      }
    }
  }

  /**
   * Builds a detail-context impression from the item and the tracking id, which may be null, and
   * passes it to the impression tracker.
   */
  fun logItemImpression(item: Item, impressionTrackingId: String?) {
    val event = impressionHelper.createEvent(
      item = item,
      contextType = ImpressionContextType.DETAIL,
      impressionTrackingId = impressionTrackingId
    )
    eventRepository.addImpression(event)
  }

  fun trackItemViewed() {
    val currentItem = item.value ?: return
    // A pickup whose start has not passed yet counts as future; an item with no pickup interval or
    // no start counts as not future.
    val isFutureItem =
      currentItem.pickupInterval?.intervalStart?.let { !DateFormats.isPast(it) } ?: false
    val hasDynamicPricingInfo = currentItem.information.dynamicPriceInfo != null
    // Missing saved-state values get fixed fallbacks: "None" for fillerType, empty text for
    // openedFrom and the store id, false for isFromDeeplink, and "none" for each deep link
    // parameter. For example, a map holding only source=push gives source "push" and campaign id
    // "none".
    val params = hashMapOf<AnalyticsParam, Any?>(
      AnalyticsParam.AVAILABLE_STOCK to currentItem.itemsAvailable,
      AnalyticsParam.PACKAGING_TYPE to currentItem.information.packagingOption.trackingName,
      AnalyticsParam.ITEM_CATEGORY to currentItem.information.itemCategory,
      AnalyticsParam.DISCOVER_BUCKET to (savedStateHandle.get<String>("fillerType") ?: "None"),
      AnalyticsParam.HAS_SUGGESTION to hasSuggestion,
      AnalyticsParam.OPENED_FROM to (savedStateHandle.get<String>("openedFrom") ?: ""),
      AnalyticsParam.OPENED_FROM_DEEPLINK to (savedStateHandle.get<Boolean>("isFromDeeplink") ?: false),
      AnalyticsParam.DEEPLINK_SOURCE to (savedStateHandle.get<HashMap<String, String>>("deeplinkParametersMap")?.get("source") ?: "none"),
      AnalyticsParam.DEEPLINK_CAMPAIGN_ID to (savedStateHandle.get<HashMap<String, String>>("deeplinkParametersMap")?.get("campaign_id") ?: "none"),
      AnalyticsParam.FUTURE_ITEM to isFutureItem,
      AnalyticsParam.ITEM_ID to currentItem.information.itemId,
      AnalyticsParam.STORE_ID to (currentItem.store?.storeId ?: ""),
      AnalyticsParam.ITEM_TYPE to currentItem.itemTypeForTrackingValue(),
      AnalyticsParam.DYNAMIC_ITEM to hasDynamicPricingInfo
    )

    eventTrackingManager.track(
      event = AnalyticsScreen.SCREEN_ITEM,
      map = params,
    )
  }

  fun getAttachmentFileName(): String {
    val url = item.value?.information?.additionalItemProperties?.attachmentUrl

    // With no attachment URL the name is DocumentAttachment. Otherwise it joins the item id, a dot
    // and the extension that MimeTypeMap reads from the URL, such as pdf for a URL ending in
    // menu.pdf. A null join falls back to the same name.
    return if (url == null) {
      "DocumentAttachment"
    } else {
      StringFormatter.join(itemId, ".", MimeTypeMap.getFileExtensionFromUrl(url)) ?: "DocumentAttachment"
    }
  }

  fun isReservationBlocked(): Boolean {
    // True only while the parsed blocked-until time lies after the current clock; no item, or no
    // such time, means not blocked.
    return mutableItem.value?.reservationBlockedUntil?.let {
      DateFormats.parseMillis(it) > System.currentTimeMillis()
    } ?: false
  }

  /**
   * Compares the config value with modular_item regardless of case, so MODULAR_ITEM also turns it
   * on; a missing value means false.
   */
  val isModularItemView get() =
    this.experimentManager.getString(AppConfigKey.APP_TRK_MNU_MODULAR_ITEM_VIEW)?.equals("modular_item", ignoreCase = true) ?: false

  fun trackEvent(event: AnalyticsScreen, map: Map<*, Any?>?) {
    eventTrackingManager.track(event, map)
  }

  /** Items near the unavailable one (its recommendations), for the nearby stores module. */
  val nearbyStores: Flow<List<Item>> = mutableReserved.asFlow()

  /**
   * A failed load: from a deep link the id is taken as invalid and the screen closes; otherwise the
   * error is shown.
   */
  fun handleError(activity: Activity, error: Any?) {
    // Anything that is not a Throwable, null included, is ignored here, and the loading flag then
    // keeps its value.
    if (error !is Throwable) return
    mutableIsLoading.value = false
    // A screen whose saved state holds deeplink_id reports an invalid id instead of showing the
    // toast.
    if (savedStateHandle.get<String?>("deeplink_id") != null) {
      mutableInvalidId.value = true
    } else {
      Toast.makeText(activity, R.string.item_view_message_error, Toast.LENGTH_LONG).show()
    }
  }

  /** A finished download: the attachment's own (the id the download was queued under) ends its wait. */
  fun onDownloadComplete(intent: Intent) {
    // A missing extra reads as -1, and a null cachedItemId equals no id, so unrelated downloads
    // leave the state alone.
    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == cachedItemId) {
      cachedItemId = null
      attachmentLoading.value = false
    }
  }

  /** Flips the shown item's favourite state, on the backend and then on the item. */
  fun toggleFavorite() {
    val current = item.value ?: return
    isFavouriteChanging = true
    viewModelScope.launch {
      // With an argument this call resolves to the imported toggleFavorite, not to this method.
      // The flag is cleared only after that call returns.
      toggleFavorite(current)
      isFavouriteChanging = false
    }
  }

  /** The share group of the item; the backend offers none to fetch, so sharing keeps its defaults. */
  fun fetchSharingGroup() = Unit

  /** Offers the shown item to the share sheet: its name and store. */
  fun shareItem(activity: Activity) {
    val current = item.value ?: return
    isSharing = true
    val text = activity.getString(R.string.item_view_share_text, current.information.name, current.store?.storeName)
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    activity.startActivity(Intent.createChooser(send, null))
  }

  /** The info button: tracked as the item's need-to-know info opened. */
  fun onItemInfoClicked() {
    trackEvent(AnalyticsScreen.SCREEN_NEED_TO_KNOW, mapOf(AnalyticsParam.SOURCE to "Item_Info", AnalyticsParam.ITEM_TYPE to item.value?.itemTypeForTrackingValue()))
  }

  companion object {
    /**
     * Takes the model explicitly. Available items are tracked with their item type, and
     * unavailable ones with no parameters.
     */
    fun trackAvailability(model: ItemViewViewModel, item: Item, isAvailable: Boolean) {
      with(model.eventTrackingManager) {
        if (isAvailable) {
          track(AnalyticsScreen.CORE_AVAILABLE_PRODUCT_PRESENTED, mapOf(AnalyticsParam.ITEM_TYPE to item.itemTypeForTrackingValue()))
        } else {
          track(AnalyticsScreen.CORE_UNAVAILABLE_PRODUCT_PRESENTED)
        }
      }
    }
  }
}
