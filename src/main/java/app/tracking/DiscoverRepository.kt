/*
 * Builds the discover screen's sections from the API and keeps the last result in memory so later
 * calls can reuse it. loadBuckets either returns the cached result, when canUseCache allows it, or
 * runs a network load. A network load clears hasLoggedLoad, posts a delayed task on the main
 * looper, requests every supported bucket through requestBuckets, times the call for
 * logDiscoverLoad, and turns each returned bucket into a typed section chosen by its bucket type
 * and display type. updateItemInBuckets edits items inside that cached result in place. The
 * remaining methods are suspend wrappers around the API service, and some of them fill in the
 * location, radius and user id.
 */
package app.tracking

import android.os.Handler
import android.os.Looper
import api.ApiService as TgtgApi
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import app.filters.FilterSelection
import logging.AppLog
import app.session.AppPreferences
import app.session.LocationSettingsChecker
import app.util.AppUtils
import app.util2.DateFormats
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketType
import com.app.tgtg.activities.tabdiscover.model.buckets.CarouselBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.CarouselItem
import com.app.tgtg.activities.tabdiscover.model.buckets.DeliveryTabBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.DisplayType
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverResult
import com.app.tgtg.activities.tabdiscover.model.buckets.DonationBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.DynamicPriceBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.FlashSalesBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.HowItWorksBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.JobApplicationBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.NotLiveHereBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.NothingNearbyBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.RateOrderBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.SoldOutHeaderBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.StoreBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.StoreReferralBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.UserReferralBucket
import com.app.tgtg.model.remote.UserType
import com.app.tgtg.model.remote.discover.request.BucketFillerType
import com.app.tgtg.model.remote.discover.request.DiscoverAllBucketsRequest
import com.app.tgtg.model.remote.discover.request.DiscoverSingleBucketRequest
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import com.app.tgtg.model.remote.discover.request.SupportedBucket
import com.app.tgtg.model.remote.discover.response.DiscoverAllBucketsResponse
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.hiddenstores.request.RemoveHiddenStoreRequest
import com.app.tgtg.model.remote.hiddenstores.request.UnlockHiddenStoreRequest
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.RecommendationsListRequest
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerItemsRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * One instance owns one cache: cachedResult, lastFetchTime and currentUserId are shared by
 * loadBuckets, canUseCache and updateItemInBuckets. Nothing here synchronises them, so callers are
 * expected to use an instance from one coroutine flow at a time.
 */
class DiscoverRepository(
    private val apiService: TgtgApi,
    private val userRepository: UserRepository,
    private val locationManager: LocationSettingsChecker,
    private val favoritesRepository: FavoritesRepository,
    private val eventTrackingManager: EventTrackingManager,
) {
    /**
     * Set only after a successful load in loadBuckets. canUseCache reads it, and
     * updateItemInBuckets edits its DiscoverBucket sections in place.
     */
    private var cachedResult: DiscoverResult? = null
    /**
     * Captured when the repository is built. canUseCache replaces it when the stored user id
     * differs, and that call then reports that no cache is usable.
     */
    private var currentUserId: String? = userRepository.getUserData().userId
    /**
     * Epoch milliseconds of the last successful load. It stays 0 until a load succeeds, and
     * canUseCache treats 0 as having no cache.
     */
    private var lastFetchTime: Long = 0L
    var shouldRefresh = false
    /**
     * Starts true, so logDiscoverLoad does nothing until a network load clears it. logDiscoverLoad
     * sets it back to true, so each network load logs at most one slow-loading event through that
     * method.
     */
    internal var hasLoggedLoad = true

    /**
     * Returns a pair with the result in the first slot or the error in the second. On the cache
     * path the result is non-null because canUseCache requires cachedResult to be set. On success
     * the pair is (finalResult, null); on failure it is (null, error).
     */
    suspend fun loadBuckets(
        force: Boolean,
        isWifi: Boolean,
        trackSlowLoading: Boolean,
        isIpv6Network: Boolean,
        filterSelection: FilterSelection,
        locationLoaded: Boolean?,
    ): Pair<DiscoverResult?, Throwable?> {
        // The short-circuit means force = true skips canUseCache entirely, so its side effects do
        // not happen: it neither records a changed user id nor clears the favorites-changed flag.
        val useCache = !force && canUseCache()
        if (useCache) {
            return Pair(cachedResult, null)
        }

        // Cleared before the request, so logDiscoverLoad below can record exactly one event for
        // this load.
        hasLoggedLoad = false

        // 10 × 1000 = 10,000 ms, the same 10-second threshold that logDiscoverLoad uses to split
        // fast loads from slow ones.
        val timerMs = 1000 * 10L
        // The task receives this repository and the three network flags. It is posted no matter
        // how quickly the request returns.
        val runnable = ScheduledTask(this, isWifi, trackSlowLoading, isIpv6Network)
        val handler = Handler(Looper.getMainLooper())
        // The task runs on the main thread about 10 s after posting, independent of the coroutine
        // that continues below.
        handler.postDelayed(runnable, timerMs)

        // The clock starts before the request is built, so the measured duration includes waiting
        // for the location as well as the network round trip.
        val startTime = System.currentTimeMillis()
        // Which buckets are requested depends on the user type from the current settings.
        val buckets = BucketType.supportedBuckets(userRepository.getUserSettings().userType)

        // When the user has referral info, USER_REFERRAL is appended to the first bucket's display
        // types. This requires supportedBuckets to return at least one entry. If that entry's
        // displayTypes is null, nothing is added.
        if (userRepository.getUserSettings().mobileUserReferral != null) {
            buckets[0].displayTypes?.add(DisplayType.USER_REFERRAL)
        }

        // locationLoaded is forwarded as the request's filter argument.
        val decodeBuckets = requestBuckets(buckets, filterSelection, locationLoaded)
        val decodeTime = System.currentTimeMillis()
        // Example: a request that starts at 1,000 and decodes at 13,300 gives a duration of 12,300
        // ms, which logDiscoverLoad records as not faster than 10 s.
        val duration = decodeTime - startTime

        // Logged before the result is inspected, so failed loads are timed and logged too.
        logDiscoverLoad(duration, isWifi, trackSlowLoading, isIpv6Network)

        // The cache and lastFetchTime change only on success; a failure leaves the previous cache
        // untouched.
        return decodeBuckets.fold(
            onSuccess = { result ->
                val modified = result.itemAvailabilityStatus
                val finalResult = DiscoverResult(modified, ArrayList())
                val shouldSkip = result.discoverBuckets.any { bucket ->
                    bucket.displayType == "NOT_LIVE_HERE"
                }

                for (bucket in result.discoverBuckets) {
                    // Buckets are handled in response order, so the section order follows the
                    // server's order. Each bucket yields at most one section, and it may yield
                    // none.
                    val bucketType = bucket.bucketType
                    val action = BucketType.ACTION
                    // Bucket types arrive as strings and are compared with the enum constant's
                    // name.
                    val isAction = bucketType == action.name

                    if (isAction) {
                        // Action buckets whose display type is not listed below produce no
                        // section.
                        when (bucket.displayType) {
                            "HOW_IT_WORKS" -> {
                                // Shown as a one-item carousel, and only while userRepository
                                // reports the feature as enabled.
                                var isEnabled = false
                                if (userRepository.isHowItWorksEnabled()) {
                                    isEnabled = true
                                }
                                if (isEnabled) {
                                    val items = arrayListOf<CarouselItem>(HowItWorksBucket(bucket))
                                    val container = CarouselBucket(items)
                                    finalResult.addSection(container)
                                }
                            }
                            "JOB_APPLICATION" -> {
                                // Same rule as HOW_IT_WORKS, gated by isJobApplicationEnabled
                                // instead.
                                var isEnabled = false
                                if (userRepository.isJobApplicationEnabled()) {
                                    isEnabled = true
                                }
                                if (isEnabled) {
                                    val items = arrayListOf<CarouselItem>(JobApplicationBucket(bucket))
                                    val container = CarouselBucket(items)
                                    finalResult.addSection(container)
                                }
                            }
                            "RATE_ORDER" -> {
                                // Dismissed order ids are read as one stored string, and the check
                                // below is a substring search of that string.
                                val prefKey = "_orderratingdismissed"
                                val dismissedOrders = AppPreferences.appsettings.getString(prefKey, null)
                                var isDismissed = false
                                if (dismissedOrders != null) {
                                    // When a dismissed list is stored, the bucket must carry
                                    // ratingOrder. Otherwise !! throws NullPointerException inside
                                    // onSuccess, and that exception leaves loadBuckets rather than
                                    // becoming the pair's error.
                                    val orderId = bucket.ratingOrder!!.orderId
                                    val contains = dismissedOrders.contains(orderId)
                                    if (contains) {
                                        isDismissed = true
                                    }
                                }
                                if (!isDismissed) {
                                    finalResult.addSection(RateOrderBucket(bucket))
                                }
                            }
                            "USER_REFERRAL" -> {
                                // Both counts come from userReferralShareByDateUtc through
                                // DateFormats. If the settings hold no referral info, the server's
                                // bucket is dropped.
                                val profile = userRepository.getUserSettings()
                                val referralInfo = profile.mobileUserReferral
                                if (referralInfo != null) {
                                    val dateStr = referralInfo.userReferralShareByDateUtc
                                    val parsedDate = DateFormats.parseUtcDate(dateStr)
                                    val daysAgo = DateFormats.daysBetween(parsedDate, true)
                                    val days = daysAgo.toInt()
                                    val remaining = DateFormats.remainingDays(DateFormats.parseUtcDate(dateStr))
                                    val rem = remaining.toInt()
                                    val userReferral = UserReferralBucket(days, rem)
                                    finalResult.addSection(userReferral)
                                }
                            }
                            "DYNAMIC_PRICE" -> {
                                // The card is considered only while the per-user dpCardShown flag
                                // is false. It is then shown if the stored timestamp is 0 or less
                                // than 14 days old.
                                val prefs = AppPreferences.prefs()
                                val shown = AppUtils.getBooleanPref(
                                    AppPreferences.getUserKeyPrefix(),
                                    "dpCardShown",
                                    prefs,
                                    false
                                )
                                if (!shown) {
                                    val timestamp = AppPreferences.getDynamicPriceTimestamp()
                                    val isDefault = timestamp == 0L
                                    var showed = false
                                    if (isDefault) {
                                        showed = true
                                    }
                                    if (!showed) {
                                        val now = System.currentTimeMillis()
                                        val age = now - timestamp
                                        // 14 days is 1,209,600,000 ms. Example: a timestamp 3 days
                                        // old has an age of 259,200,000, so the card is shown; at
                                        // 20 days old (1,728,000,000) it is hidden.
                                        val days14 = TimeUnit.DAYS.toMillis(14)
                                        val isRecent = age < days14
                                        if (isRecent) {
                                            showed = true
                                        }
                                    }
                                    if (showed) {
                                        val dynamicBucket = DynamicPriceBucket(bucket)
                                        finalResult.addSection(dynamicBucket)
                                        // Equal to isDefault, so this is the first time the card
                                        // is shown.
                                        val isFirstTime = timestamp == 0L
                                        if (isFirstTime) {
                                            val nowMs = System.currentTimeMillis()
                                            val userPrefs = AppPreferences.prefs()
                                            val prefsEditor = userPrefs.edit()
                                            val timestampKey = "dpCardShownTimeStamp"
                                            val keyPrefix = AppPreferences.getUserKeyPrefix()
                                            // The key is the user key prefix plus
                                            // "dpCardShownTimeStamp", so the write is per user.
                                            // The current time is stored here so that later loads
                                            // can measure the 14-day window from it.
                                            val finalKey = keyPrefix + timestampKey
                                            val putResult = prefsEditor.putLong(finalKey, nowMs)
                                            // apply() on SharedPreferences writes in the
                                            // background without waiting for the disk.
                                            putResult.apply()
                                        }
                                    }
                                }
                            }
                            "CAROUSEL" -> {
                                // Only HOW_IT_WORKS and JOB_APPLICATION actions are kept, each
                                // behind the same enabled check as its standalone bucket. Other
                                // action types are dropped, and an empty carousel is not added.
                                val items = ArrayList<CarouselItem>()
                                val actions = bucket.actions
                                if (actions != null) {
                                    for (action in actions) {
                                        val actionType = action.displayType
                                        if (actionType == "HOW_IT_WORKS") {
                                            val hiwEnabled = userRepository.isHowItWorksEnabled()
                                            if (hiwEnabled) {
                                                items.add(HowItWorksBucket(action))
                                            }
                                        } else if (actionType == "JOB_APPLICATION") {
                                            val jobEnabled = userRepository.isJobApplicationEnabled()
                                            if (jobEnabled) {
                                                val modifiedItem = action
                                                val jobBucket = JobApplicationBucket(modifiedItem)
                                                items.add(jobBucket)
                                            }
                                        }
                                    }
                                }
                                if (!items.isEmpty()) {
                                    val carousel = CarouselBucket(items)
                                    finalResult.addSection(carousel)
                                }
                            }
                            "STORE_REFERRAL" -> {
                                // This needs both a referral URL and a non-empty account email. A
                                // null URL logs a warning; a missing email drops the bucket
                                // without logging.
                                val storeReferralUrl = userRepository.getUserSettings().storeReferralUrl
                                if (storeReferralUrl != null) {
                                    val account = userRepository.getUserData()
                                    val email = account.email
                                    val emailNotEmpty = email.isNullOrEmpty().not()
                                    if (emailNotEmpty) {
                                        val referralBucket = StoreReferralBucket(bucket, storeReferralUrl)
                                        finalResult.addSection(referralBucket)
                                    }
                                } else {
                                    AppLog.warn("Store referral url is null")
                                }
                            }
                            "DONATION" -> {
                                // Added only when the bucket carries donation data.
                                val donation = bucket.donation
                                val hasDonation = donation != null
                                if (hasDonation) {
                                    val donationBucket = DonationBucket(bucket)
                                    finalResult.addSection(donationBucket)
                                }
                            }
                            "DELIVERY_TAB" -> {
                                // Added unconditionally, with no preference or settings check.
                                val delivery = DeliveryTabBucket(bucket)
                                finalResult.addSection(delivery)
                            }
                        }
                    } else {
                        // Non-action buckets are checked as headers first. A header that is
                        // handled sets useItem to false so it is not also treated as an item.
                        val headerType = BucketType.HEADER
                        val isHeader = bucketType == headerType.name

                        var useItem = true

                        if (isHeader) {
                            // A null display type becomes "", which matches none of the header
                            // cases.
                            val reason = bucket.displayType ?: ""

                            // NOT_LIVE_HERE, NOTHING_NEARBY and the two sold-out variants each
                            // become a dedicated section. The Boolean passed to
                            // SoldOutHeaderBucket is true for SOLD_OUT and false for
                            // ALMOST_SOLD_OUT.
                            if (reason == "NOT_LIVE_HERE") {
                                val notLiveBucket = NotLiveHereBucket(bucket)
                                finalResult.addSection(notLiveBucket)
                                useItem = false
                            } else {
                                if (reason == "NOTHING_NEARBY") {
                                    val nearbyBucket = NothingNearbyBucket(bucket)
                                    finalResult.addSection(nearbyBucket)
                                    useItem = false
                                } else {
                                    if (reason == "SOLD_OUT") {
                                        val soldOutBucket = SoldOutHeaderBucket(bucket, true)
                                        finalResult.addSection(soldOutBucket)
                                        useItem = false
                                    } else if (reason == "ALMOST_SOLD_OUT") {
                                        val almostSoldOutBucket = SoldOutHeaderBucket(bucket, false)
                                        finalResult.addSection(almostSoldOutBucket)
                                        useItem = false
                                    }
                                }
                            }
                        }

                        // A HEADER bucket with any other display type still reaches this point,
                        // but it matches neither ITEM nor STORE and is dropped.
                        if (useItem) {
                            val itemType = BucketType.ITEM
                            val isItem = bucketType == itemType.name

                            if (isItem) {
                                val displayType = bucket.displayType

                                // shouldSkip is true when any bucket in the whole response has
                                // display type NOT_LIVE_HERE, whatever its position. Flash sales
                                // are then hidden even if they come before that header.
                                if (displayType == "FLASH_SALES") {
                                    val userPrefs = AppPreferences.settings
                                    val hideKey = "hideSeltaRiaBucket"
                                    // The hide flag is read per AppPreferences.currentUserId from
                                    // settings, unlike the dynamic-price keys, which use
                                    // userKeyPrefix().
                                    val hideFlash = AppUtils.getBooleanPref(
                                        AppPreferences.currentUserId,
                                        hideKey,
                                        userPrefs,
                                        false
                                    )

                                    // Either the user's hide flag or a not-live-here response
                                    // keeps the flash-sales section out.
                                    if (hideFlash.not() && shouldSkip.not()) {
                                        val flashBucket = FlashSalesBucket(bucket)
                                        finalResult.addSection(flashBucket)
                                    }
                                } else {
                                    if (displayType == "MANUFACTURER") {
                                        // The flags are set on the response object itself, so the
                                        // cached section carries them too.
                                        bucket.useTitleNewBadge = true
                                        bucket.isManufacturer = true
                                        // Plain DiscoverBucket sections like this one are the only
                                        // sections that updateItemInBuckets searches.
                                        finalResult.addSection(bucket)
                                    } else {
                                        finalResult.addSection(bucket)
                                    }
                                }
                            } else {
                                // STORE buckets are wrapped. Buckets of any other type produce no
                                // section.
                                val storeType = BucketType.STORE
                                val isStore = bucketType == storeType.name

                                if (isStore) {
                                    val storeBucket = StoreBucket(bucket)
                                    finalResult.addSection(storeBucket)
                                }
                            }
                        }
                    }
                }

                lastFetchTime = System.currentTimeMillis()
                cachedResult = finalResult

                Pair(finalResult, null)
            },
            onFailure = { error ->
                Pair(null, error)
            }
        )
    }

    suspend fun fetchSingleBucket(request: DiscoverSingleBucketRequest) =
        apiService.discoverSingleBucket(request)

    /**
     * copy() builds a new request with favoritesOnly forced to true, so the caller's request keeps
     * its own value.
     */
    suspend fun fetchFavorites(request: ListItemRequest) =
        apiService.listItems(request.copy(favoritesOnly = true))

    suspend fun fetchItemList(request: ListItemRequest) =
        apiService.listItems(request)

    /**
     * Calls countItems with the request unchanged.
     */
    suspend fun fetchItemsPage(request: ListItemRequest) =
        apiService.countItems(request)

    suspend fun fetchRecommendations(request: RecommendationsListRequest) =
        apiService.listRecommendations(request)

    /**
     * Runs on Dispatchers.IO. It suspends on awaitLocation before sending, and it sends the stored
     * radius, the current user id, the bucket list, the filter selection and the nullable flag.
     */
    suspend fun requestBuckets(
        buckets: ArrayList<SupportedBucket>,
        selection: FilterSelection,
        filter: Boolean?
    ): Result<DiscoverAllBucketsResponse> = withContext(Dispatchers.IO) {
        apiService.discoverAllBuckets(DiscoverAllBucketsRequest(
            locationManager.awaitLocation(), AppPreferences.getSelectedRadius(), userRepository.getUserData().userId,
            buckets, selection, filter
        ))
    }

    /**
     * Runs a full all-buckets request as a USER and returns the first ITEM bucket whose display
     * type is FAVORITES. It returns null when the request fails or no such bucket exists, and it
     * neither reads nor writes the cache.
     */
    suspend fun findFavoritesBucket(filterSelection: FilterSelection): DiscoverBucket? {
        val userType = UserType.USER
        val buckets = BucketType.supportedBuckets(userType)
        val response = requestBuckets(buckets, filterSelection, null).getOrNull()

        if (response == null) {
            return null
        }

        for (bucket in response.discoverBuckets) {
            val bucketType = BucketType.ITEM
            val typeMatches = bucket.bucketType == bucketType.name
            if (typeMatches) {
                val isFavorites = bucket.displayType == "FAVORITES"
                if (isFavorites) {
                    return bucket
                }
            }
        }
        return null
    }

    suspend fun fetchManufacturerItems(request: ManufacturerItemsRequest) =
        apiService.listManufacturerItems(request)

    /**
     * Builds the same location, radius and user-id context as requestBuckets, plus the paging and
     * filler type. run only scopes the block, so the call stays on the caller's dispatcher.
     */
    suspend fun fetchFillerBucket(fillerType: BucketFillerType, pagination: SingleBucketPaging) = run {
        val locationData = locationManager.awaitLocation()
        val mapZoomLevel = AppPreferences.getSelectedRadius()
        val userId = userRepository.getUserData().userId
        val requestData = DiscoverSingleBucketRequest(locationData, mapZoomLevel, userId, pagination, fillerType)
        fetchSingleBucket(requestData)
    }

    /**
     * Calls getItem with lat as its first argument, together with an ItemRequest holding the user
     * id and location. itemView passes the item id in that first argument.
     */
    suspend fun updateUserLocation(lat: String, location: LatLngInfo) = withContext(Dispatchers.IO) {
        apiService.getItem(lat, ItemRequest(userRepository.getUserData().userId, location))
    }

    /**
     * The item the item screen shows, [itemId] else [cachedItemId], at the user's location; a failed
     * call is tried again up to [retries] more times.
     */
    suspend fun itemView(itemId: Long?, cachedItemId: Long?, retries: Int): Result<Item> {
        // itemId is tried first and cachedItemId is the fallback. With neither, the call fails
        // without touching the network.
        val id = itemId ?: cachedItemId ?: return Result.failure(IllegalArgumentException("no item id"))
        // The location is awaited again on every attempt.
        val response = updateUserLocation(id.toString(), locationManager.awaitLocation())
        // A retry passes the resolved id as itemId. Example: retries = 2 allows at most three
        // calls, and the last response is returned whether it succeeded or not.
        return if (response.isFailure && retries > 0) itemView(id, cachedItemId, retries - 1) else response
    }

    suspend fun removeHiddenStore(request: RemoveHiddenStoreRequest) =
        apiService.removeHiddenStore(request)

    /**
     * Sends the target favorite state to the API. The local favorites store is updated only when
     * the API succeeds, and the Item object itself is not modified.
     */
    suspend fun setItemFavorite(item: Item, favorite: Boolean?) = run {
        val itemInfo = item.information
        val itemIdStr = itemInfo.itemId
        // An explicit favorite wins; null toggles the current state. Example: item.favorite = true
        // with favorite = null gives false.
        val targetState = if (favorite != null) favorite else item.favorite.not()

        val requestModel = SetFavoriteRequest(targetState)

        val response = apiService.updateFavorite(itemIdStr, requestModel)

        response.onSuccess {
            val itemIdStr2 = item.information.itemId
            // The request is sent even with a null item id, but the local store is updated only
            // when the id is non-null.
            if (itemIdStr2 != null) {
                val isFavorite = if (favorite != null) favorite else item.favorite.not()
                favoritesRepository.setFavorite(itemIdStr2, isFavorite)
            }
        }

        response
    }

    /**
     * Records one DEBUG_DISCOVER_SLOW_LOADING screen event per load, only when tracking is on and
     * nothing has been logged since hasLoggedLoad was cleared.
     */
    fun logDiscoverLoad(
        loadTimeMs: Long,
        isWifi: Boolean,
        trackSlowLoading: Boolean,
        isIpv6Network: Boolean
    ) {
        if (trackSlowLoading) {
            if (hasLoggedLoad
                .not()) {
                // The comparison is strict: 9,999 ms counts as faster than 10 s, while exactly
                // 10,000 ms does not. The two branches differ only in IS_FASTER_THAN_10S.
                if (loadTimeMs < 10000L) {
                    val params = mapOf(
                        AnalyticsParam.IS_FASTER_THAN_10S to true,
                        AnalyticsParam.IS_WIFI to isWifi,
                        AnalyticsParam.IS_IPV6_NETWORK to isIpv6Network
                    )
                    val screen = AnalyticsScreen.DEBUG_DISCOVER_SLOW_LOADING
                    eventTrackingManager.trackScreen(screen, params)
                } else {
                    val params = mapOf(
                        AnalyticsParam.IS_FASTER_THAN_10S to false,
                        AnalyticsParam.IS_WIFI to isWifi,
                        AnalyticsParam.IS_IPV6_NETWORK to isIpv6Network
                    )
                    val screen = AnalyticsScreen.DEBUG_DISCOVER_SLOW_LOADING
                    eventTrackingManager.trackScreen(screen, params)
                }

                // Marks this load as logged, so another call does nothing until loadBuckets clears
                // the flag again.
                hasLoggedLoad = true
            }
        }
    }

    suspend fun unlockHiddenStore(request: UnlockHiddenStoreRequest) =
        apiService.unlockHiddenStore(request)

    /**
     * Replaces items that share updatedItem's itemId, but only in cached sections that are
     * DiscoverBucket instances. It does nothing without a cache or when sections is null.
     */
    fun updateItemInBuckets(updatedItem: Item) {
        val result = cachedResult ?: return
        val buckets = result.sections
            ?.filterIsInstance<DiscoverBucket>() ?: return

        for (bucket in buckets) {
            // Remains -1 when nothing matches. If several items match, the last one's index wins
            // and only that item is replaced.
            var index = -1
            val items = bucket.items
            if (items != null) {
                for (item in items.withIndex()) {
                    val found = item.value
                    val foundInfo = found.information
                    val foundId = foundInfo.itemId
                    val targetId = updatedItem.information.itemId
                    val isMatch = foundId == targetId
                    if (isMatch) {
                        index = item.index
                    }
                }
            }

            val hasFoundItem = index != -1
            if (hasFoundItem) {
                val itemsList = bucket.items
                if (itemsList != null) {
                    // Removing and then inserting at the same index keeps the item's position in
                    // the list. Example: a match at index 2 of five items stays at index 2.
                    itemsList.removeAt(index)
                }
                val itemsList2 = bucket.items
                if (itemsList2 != null) {
                    itemsList2.add(index, updatedItem)
                }
            }
        }
    }

    // The cache is reused only when it is non-empty, at most ten minutes old, fetched for the
    // current user, no favorite changed since and a location is stored.
    private fun canUseCache(): Boolean {
        // 10 minutes is 600,000 ms.
        val tenMinutes = TimeUnit.MINUTES.toMillis(10)

        var needsRefresh = true
        val cached = cachedResult
        if (cached != null) {
            // Null sections count as a cache because isEmpty() != true is true for null; only an
            // empty list counts as no cache.
            val hasCache = cached.sections?.isEmpty() != true
            if (hasCache && lastFetchTime != 0L) {
                val currentUserIdValue = userRepository.getUserData().userId
                // On a user change the new id is recorded and this call reports no cache. The
                // cache itself is not cleared here.
                val isChanged = currentUserId != currentUserIdValue
                if (isChanged) {
                    currentUserId = userRepository.getUserData().userId
                } else {
                    val currentTime = System.currentTimeMillis()
                    val timeSinceFetch = currentTime - lastFetchTime
                    // The limit is inclusive: exactly 600,000 ms since the fetch is still fresh,
                    // and 600,001 ms is not.
                    val isFresh = timeSinceFetch <= tenMinutes
                    if (isFresh) {
                        needsRefresh = false
                    }
                }
            }
        }

        if (needsRefresh) {
            return false
        }

        val favoritesKey = "hasFavoritesChanged"
        // The flag is checked only when the cache is otherwise usable. Seeing it clears it, so one
        // change forces one network load.
        val hasFavoritesChanged = AppPreferences.appsettings.getBoolean(favoritesKey, false)

        if (hasFavoritesChanged) {
            AppPreferences.setHasFavoritesChanged(false)
            return false
        }

        val lat = AppPreferences.getLatitude()
        // A stored latitude of exactly 0.0 blocks reuse of the cache. Longitude follows the same
        // rule below, so reuse requires both values to be non-zero.
        val latValid = lat == 0.0

        if (latValid) {
            return false
        }

        val lng = AppPreferences.getLongitude()
        val lngValid = lng == 0.0

        return lngValid.not()
    }
}
