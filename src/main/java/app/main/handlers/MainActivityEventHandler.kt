/*
 * Dispatches one callback type per instance, chosen by the integer kind: an app-update install
 * state, a list of brief orders that drives the startup popup sequence, an email-verify flag, a
 * cancel-order state, or a banner view click. Each branch casts value to the type it expects, so a
 * value of another type throws ClassCastException. Popups go through the activity's popupManager,
 * either enqueued and flushed with showQueued or shown at once with showNow. Most branches check
 * viewModel.isPopupSuppressed before anything is shown.
 */
package app.main.handlers

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.app.tgtg.activities.main.MainActivity
import popup.ManufacturerToolTipPopup
import popup.OrderBannerPopup
import popup.VerifyEmailPopup
import com.app.tgtg.model.remote.OrderType
import com.app.tgtg.model.remote.order.CancelOrderState
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.session.AppPreferences
import logging.AppLog as Logger
import app.shared.util.ErrorHandler
import kotlin.Pair
import java.util.concurrent.TimeUnit

/**
 * kind is fixed at construction, so each instance handles only one of the branches below, and any
 * kind outside 0 to 3 falls through to the banner-click branch.
 */
class MainActivityEventHandler(
    private val kind: Int,
    private val activity: MainActivity,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val installStatus = (value as com.google.android.play.core.install.InstallState).installStatus()
                // Only install status 11 (downloaded) offers the restart above the bottom bar. Every
                // other status is ignored.
                if (installStatus == 11) {
                    val bar = activity.binding!!.bottomNavigationBar
                    activity.showUpdateDownloaded(bar, activity.getBottomNavHeight(false))
                }
            }
            1 -> {
                val briefOrders = value as List<*>
                activity.popupManager.run {
                    // A non-empty list queues and flushes the order banner before any of the
                    // re-opt-in, manufacturer or voucher steps below run.
                    if (briefOrders.isNotEmpty()) {
                        enqueue(OrderBannerPopup(briefOrders, activity.pendingPickupType))
                        showQueued("end high prio", !activity.viewModel.isPopupSuppressed())
                        // Cleared after being passed to the banner, so a later banner does not
                        // reuse the same pickup type.
                        activity.pendingPickupType = null
                    }
                    // Re-opt-in prompts are considered only when there are no orders, the user has
                    // no vouchers and popups are not suppressed.
                    if (briefOrders.isEmpty() && !activity.viewModel.userRepository.getUserData().hasAnyVouchers && !activity.viewModel.isPopupSuppressed()) {
                        if (!AppPreferences.emailReOptInSeen || !AppPreferences.pushReOptInSeen) {
                            val model = activity.viewModel
                            val countryIso = model.userRepository.getUserSettings().countryIso
                            if (model.countryConfig.isSupported(countryIso)) {
                                val newsletterOptIn = if (activity.viewModel.userRepository.getUserSettings().newsletterOptIn) {
                                    true
                                } else {
                                    // With no email on file the user counts as opted in, so no
                                    // email prompt is offered: a null email gives null != false,
                                    // which is true, and an empty one gives true as well, so only
                                    // a non-empty email without opt-in yields false.
                                    activity.viewModel.userRepository.getUserSettings().email?.isNullOrEmpty() != false
                                }
                                val areNotificationsEnabled = activity.viewModel.notificationManager.areNotificationsEnabled()
                                if (!newsletterOptIn || !areNotificationsEnabled) {
                                    // Each prompt is shown at most once every three days
                                    if (!newsletterOptIn && !AppPreferences.emailReOptInSeen && (AppPreferences.emailOptInTimestamp == 0L || System.currentTimeMillis() - AppPreferences.emailOptInTimestamp > TimeUnit.DAYS.toMillis(3L))) {
                                        // The seen flag is set before the two-second delayed post,
                                        // so another emission inside that window cannot schedule
                                        // the same prompt again.
                                        AppPreferences.emailReOptInSeen = true
                                        Handler(Looper.getMainLooper()).postDelayed(DelayedPromptRunnable(activity, 0), 2000L)
                                    } else if (!areNotificationsEnabled && !AppPreferences.pushReOptInSeen && (AppPreferences.pushOptInTimestamp == 0L || System.currentTimeMillis() - AppPreferences.pushOptInTimestamp > TimeUnit.DAYS.toMillis(3L))) {
                                        AppPreferences.pushReOptInSeen = true
                                        val sdkInt = Build.VERSION.SDK_INT
                                        // When the user wants push but the system has
                                        // notifications off on Android 13 or later, the permission
                                        // request takes the place of the delayed push prompt.
                                        if (activity.viewModel.userRepository.getUserSettings().wantsPushNotifications && !NotificationManagerCompat.from(activity).areNotificationsEnabled() && sdkInt >= 33) {
                                            // Android 13+ needs the runtime notification permission
                                            val navigatorActivity = activity.navigator.activity
                                            // The launcher runs only while the permission check
                                            // returns something other than 0.
                                            if (sdkInt >= 33 && ContextCompat.checkSelfPermission(navigatorActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                                                navigatorActivity.requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                                            }
                                        } else {
                                            Handler(Looper.getMainLooper()).postDelayed(DelayedPromptRunnable(activity, 1), 2000L)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Manufacturer items get a tooltip when the discover screen is current and the
                    // feature flag allows it, and otherwise the activity decides through
                    // maybeShowManufacturerPopup.
                    if (activity.showManufacturerItems) {
                        val currentScreen = activity.navigator.currentFragment()
                        if (currentScreen is discover.DiscoverFragment && o1.FeatureFlags.isPopupEnabled()) {
                            enqueue(ManufacturerToolTipPopup())
                        } else {
                            activity.maybeShowManufacturerPopup()
                        }
                    }
                    // showQueued is called here only when there are no vouchers; with vouchers the
                    // list goes to queueVoucherPopup instead.
                    if (activity.viewModel.vouchers.value.isNotEmpty()) {
                        activity.queueVoucherPopup(activity.viewModel.vouchers.value)
                    } else {
                        showQueued("end check orders", !activity.viewModel.isPopupSuppressed())
                    }
                }
            }
            2 -> {
                val enabled = value as Boolean
                val popupManager = activity.popupManager
                val popup = VerifyEmailPopup(enabled)
                val canShow = !activity.viewModel.isPopupSuppressed()
                Logger.debug("registerAndShowImmediately()  popup = " + popup.name)
                // Shown at once only when nothing is on screen and the manager is not blocked;
                // otherwise it waits in the queue and showQueued tries to flush it.
                if (popupManager.currentPopup == null && !popupManager.isBlocked) {
                    popupManager.showNow(popup, canShow)
                } else {
                    popupManager.enqueue(popup)
                    popupManager.showQueued("registerAndShowImmediately()", canShow)
                }
            }
            3 -> {
                // A null state lands in the else branch and shows a generic error, and so does any
                // state other than the three named ones.
                val state = value as CancelOrderState?
                when (state) {
                    CancelOrderState.IDLE, CancelOrderState.LOADING -> Unit
                    CancelOrderState.SUCCESS -> {
                        val currentOrderToCancel = activity.viewModel.orderToCancel
                        if (currentOrderToCancel != null) {
                            val orderId = currentOrderToCancel.orderId
                            if (orderId != null) {
                                val orderType = currentOrderToCancel.orderType
                                // A missing order type falls back to MAGICBAG, and a missing order
                                // id skips navigation, but the events below are still tracked.
                                activity.navigator.openOrder(orderId, orderType ?: OrderType.MAGICBAG)
                            }
                        }
                        currentOrderToCancel?.let { order ->
                            activity.viewModel.trackEvent(AnalyticsScreen.OTHER_PURCHASE_CANCELLED, mapOf(Pair(AnalyticsParam.ITEM_TYPE, order.orderType)))
                            activity.viewModel.trackEvent(AnalyticsScreen.BRAZE_CORE_PURCHASE_CANCELLED, mapOf(Pair(AnalyticsParam.STORE_NAME, order.briefStoreInfo?.storeDisplayName)))
                        }
                    }
                    else -> {
                        ErrorHandler.showError(activity, Throwable())
                    }
                }
            }
            else -> {
                // The cast only checks that the click came with a View; the view itself is not
                // used afterwards.
                value as View
                activity.hideAlertBanner()
                activity.navigator.openFromBanner()
            }
        }
    }
}
