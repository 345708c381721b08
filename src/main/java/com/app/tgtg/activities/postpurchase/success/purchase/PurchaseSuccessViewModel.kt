/*
 * Holds the share state for the purchase success screen: the fragment sets shareHelper and
 * shareTarget on its sharing path and clears them in onDestroy, while the event streams carry
 * navigation steps and share outcomes back to the fragment.
 */
package com.app.tgtg.activities.postpurchase.success.purchase

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cd.MutableNavigationEvents
import app.analytics.EventTrackingManager
import com.facebook.CallbackManager as ShareCallbackManager
import gd.ShareHelper

class PurchaseSuccessViewModel(
    val savedStateHandle: SavedStateHandle,
    eventTrackingManager: EventTrackingManager
) : ViewModel() {
    val pendingEvent = MutableNavigationEvents<PurchaseSuccessEvent>()
    var shareHelper: ShareHelper? = null
    val shareSuccessEvent = MutableNavigationEvents<Unit>()
    val shareErrorEvent = MutableNavigationEvents<Exception>()
    val shareCancelEvent = MutableNavigationEvents<Unit>()
    var shareTarget: ShareCallbackManager? = null
    /**
     * Read from SHARING_URL on every access, so it is null while that entry is absent.
     */
    val sharingUrl: String?
        get() = savedStateHandle["SHARING_URL"]

    /** Whether a share was started, whether one is being prepared, and the share intent to start. */
    val shareStarted = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val shareIntent = MutableLiveData<Intent>()
    /**
     * These getters read the current fields, so they turn null once the fragment clears them.
     */
    val sharingHelper get() = shareHelper
    val callbackManager get() = shareTarget

    fun sharingText() = sharingUrl
}
