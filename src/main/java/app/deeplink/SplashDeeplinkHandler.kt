/*
 * Turns the splash screen's asynchronous callbacks into actions on the hosting SplashActivity: a
 * dynamic-link result, an in-app update check, the routing decision after startup, navigation
 * events and a login-failure message. The single invoke runs only the branch chosen by the kind
 * passed to the constructor, so each callback the activity wires up needs its own instance with
 * the matching kind. The routing branch reads the access token, the stored pending payment, the
 * activity's notification and deep-link flags and the launching intent's extras, then starts the
 * next screen and in most paths finishes the splash. AppPreferences.appsettings is the shared
 * state: kind 0 may write a voucher code there, and the last branch resets login-progress entries
 * there before sending the user to LoginActivity.
 */
package app.deeplink

import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.contactus.CollectionIssue
import app.contactus.ContactUsEntry
import app.contactus.ContactUsParty
import app.contactus.OrderIssueType
import app.di.NavigationHelper
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import app.links.DeepLinkParser
import app.links.DeepLinkPayload
import app.navigation.ActivityLaunchEvent
import app.navigation.ActivityNavigationEvent
import app.navigation.DialogNavigation
import app.prefs.PreferenceHelper
import app.ui.discover.ReferralState
import app.session.AppPreferences
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.install.model.AppUpdateType
import app.shared.util.SharedUtils
import app.util.AppUtils
import app.util2.DiscoverAction
import app.util2.DiscoverRequestBuilder
import app.util2.MapDestination
import androidx.work.WorkManager
import com.app.tgtg.R
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.helpdesk.HelpCenterActivity
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.login.LoginActivity
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.login.SplashViewModel
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import com.app.tgtg.activities.tabmepage.contactus.ContactUsActivity
import com.app.tgtg.activities.tabmepage.impact.co2esaved.Co2eSavedActivity
import com.app.tgtg.activities.tabmepage.impact.moneysaved.MoneySavedActivity
import com.app.tgtg.activities.tabmepage.impact.orderList.OrderListActivity
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmepage.settings.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmepage.settings.notificationsettings.NotificationSettingsActivity
import com.app.tgtg.activities.tabmepage.userreferral.InviteFriendsActivity
import java.io.Serializable
import java.util.concurrent.TimeUnit
import app.util2.PreferenceEditor

/**
 * Handles the [SplashActivity] callbacks; [kind] selects which one.
 */
class SplashDeeplinkHandler(val activity: SplashActivity, val kind: Int) :
    Function1<Any?, Unit> {
    /**
     * Dispatches on kind. 0 takes a PendingDynamicLinkData or null, 1 an AppUpdateInfo, 2 ignores p1
     * and decides where the splash goes, 3 takes an ActivityNavigationEvent, and any other kind
     * takes a Number used as a string resource id. A p1 of another type makes the cast throw
     * ClassCastException before any work is done.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast runs outside the try below, so a wrong argument type still escapes as
                // an exception, while anything thrown after this point is swallowed.
                val linkResult = p1 as PendingDynamicLinkData?
                try {
                    // Only a user without a valid access token gets the voucher stored. A
                    // logged-in user, or a null link result (no pending dynamic link), leaves
                    // preferences untouched.
                    if (!activity.viewModel.userRepository.getAccessToken().isValid && linkResult != null) {
                        val deepLink = linkResult.link
                        if (deepLink != null) {
                            // The link Uri is handed to DeepLinkParser. A parser that yields no
                            // payload, or a link of any other type, stores nothing.
                            val payload = DeepLinkParser(deepLink).payload
                            // Only links typed "campaigncode" are kept. For example, a link parsed
                            // to type "item" reaches this check and is dropped.
                            if (payload != null && payload.type == "campaigncode") {
                                // The code is written under "deeplink_voucher_code" with apply, so
                                // the write is committed in the background and this callback does
                                // not wait for disk.
                                AppPreferences.appsettings
                                    .edit()
                                    .putString("deeplink_voucher_code", payload.value)
                                    .apply()
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }

            1 -> {
                // Every availability state except an update the app itself already started ends
                // this branch with no action, so a freshly available update is not started from
                // here.
                val result = p1 as AppUpdateInfo
                // An update that was already started is resumed
                if (result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // IMMEDIATE is the blocking update type, so the resumed flow covers the app
                    // until the update finishes. The result arrives in the activity under the
                    // request code given.
                    try {
                        // 1268 is the request code handed to the update flow.
                        activity.updateManager.startUpdateFlowForResult(
                            result,
                            AppUpdateType.IMMEDIATE,
                            activity,
                            1268
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        // Only SendIntentException is caught and printed. The splash then
                        // continues as if no update were in progress, and any other exception from
                        // the update manager propagates.
                        e.printStackTrace()
                    }
                }
            }

            2 -> {
                // A valid access token selects the logged-in routing. Without one, every other
                // check is skipped and the user goes to the welcome screen.
                if (activity.viewModel.userRepository.getAccessToken().isValid) {
                    // A payment that was left less than 12 minutes ago is resumed
                    if (AppPreferences.getPendingPayment().createdAt != 0L
                        && System.currentTimeMillis() - AppPreferences.getPendingPayment().createdAt < TimeUnit.MINUTES.toMillis(
                            12
                        )
                    ) {
                        // The stored return URL decides where the resumed payment continues: this
                        // exact URL reopens the item screen with both payment flags set, and any
                        // other URL goes to DonationActivity. For example, a payment saved five
                        // minutes ago gives 300000 ms, below the 720000 ms limit, so it is
                        // resumed. A createdAt of 0 means nothing is stored and is skipped
                        // whatever the clock says.
                        if (AppPreferences.getPendingPayment().returnUrl == "adyencheckout://com.app.tgtg.itemview") {
                            val pendingOrder = AppPreferences.getPendingPayment()
                            val itemId = pendingOrder.itemId
                            NavigationHelper.openItem(
                                activity,
                                itemId,
                                null,
                                null,
                                resumePaymentFlow = true,
                                fromPaymentReturn = true,
                            )
                        } else {
                            val pendingOrder = AppPreferences.getPendingPayment()
                            val itemId = pendingOrder.itemId

                            // The donation screen receives the same item id with resumePaymentFlow
                            // set, so it can pick up the payment instead of starting a new one.
                            val intentHelp = Intent(
                                activity,
                                DonationActivity::class.java
                            ).also {
                                it.putExtra("itemId", itemId)
                                it.putExtra("resumePaymentFlow", true)
                            }
                            activity.startActivity(intentHelp)
                            activity.overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                            // Only this donation path finishes the splash inside the payment
                            // branch. The item path leaves finishing to NavigationHelper.openItem,
                            // whose behaviour is defined elsewhere.
                            activity.finish()
                        }
                    } else if (activity.isFromNotification) {
                        // Notification launches are checked only when no recent payment is
                        // pending, so a pending payment always wins over the notification's
                        // destination.
                        val intent: Intent = activity.intent
                        // A missing "destination" extra gives null, which falls to the else case
                        // and opens the main screen, the same as "home".
                        val stringExtra = intent.getStringExtra("destination")
                        when (stringExtra) {
                            "favorites", "favourites" -> {
                                // Both spellings open the favourites tab with a fade.
                                NavigationHelper.openMainTab(activity, MapDestination.FAVORITES)
                                activity.overridePendingTransition(
                                    R.anim.fade_in,
                                    R.anim.fade_out
                                )
                                activity.finish()
                            }

                            "rating" -> if (intent.hasExtra("stock_id")) {
                                // A rating notification with the "stock_id" key present but a null
                                // value does nothing here, so neither a new screen is started nor
                                // the splash finished in this branch.
                                val stockId = intent.getStringExtra("stock_id")
                                if (stockId != null) {
                                    val receiptDetailsIntent =
                                        Intent(activity, OrderActivity::class.java)
                                    receiptDetailsIntent.putExtra(
                                        "ORDERID",
                                        stockId
                                    )
                                    receiptDetailsIntent.putExtra(
                                        "from_rating_notification",
                                        true
                                    )
                                    // NEW_TASK together with CLEAR_TASK clears the existing task
                                    // before OrderActivity starts, so the order screen becomes the
                                    // root and back does not return to the splash.
                                    receiptDetailsIntent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    activity.startActivityForResult(
                                        receiptDetailsIntent,
                                        333
                                    )
                                    // The activity is finished before the transition is
                                    // overridden. The animation pair is still applied to the
                                    // switch away from the splash.
                                    activity.finish()
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left
                                    )
                                }
                            } else {
                                // A rating notification without a stock id falls back to the order
                                // list. This path does not finish the splash, unlike the path with
                                // a stock id.
                                activity.startActivityForResult(
                                    Intent(activity, OrderListActivity::class.java),
                                    1000,
                                )
                                activity.overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left,
                                )
                            }

                            "home" -> activity.goToMain(false)

                            else -> activity.goToMain(false)
                        }
                    } else if (activity.isFromDeepLink) {
                        // Deep-link launches are handled only when neither a recent payment nor a
                        // notification applies. The payload is read from the launching intent's
                        // "DeepLinkPayload" parcelable extra.
                        val intent: Intent = activity.intent
                        // getParcelableExtra returns null when the extra is absent or of another
                        // type, which leads to the goToMain(true) fallback further down.
                        val payload = intent.getParcelableExtra<DeepLinkPayload>("DeepLinkPayload")
                        val type = payload?.type
                        // Both the payload and its type must be present before anything is
                        // tracked. A null type skips tracking and routing alike.
                        if (payload != null && type != null) {
                            val viewModel: SplashViewModel = activity.viewModel
                            // Tracking happens before routing, so every deep link with a type is
                            // reported even if routing later opens nothing. Types missing from the
                            // mapping, such as "home", "delivery", "settings" and
                            // "checknotificationstatus", are still routed below but reported as
                            // "root".
                            viewModel.eventTrackingManager.track(
                                AnalyticsScreen.DEEPLINK_OPENED,
                                mapOf(
                                    AnalyticsParam.DEEPLINK_TYPE to when (type) {
                                        "receiptsdetails" -> "receipts/details"
                                        "storesfavorites" -> "stores/favorites"
                                        "receiptslast" -> "receipts/last"
                                        "receiptsrate" -> "receipts/rate"
                                        "stores" -> {
                                            // The same payload type "stores" is reported as two
                                            // labels: childType "map" gives "stores/map", and any
                                            // other childType, including null, gives
                                            // "stores/list".
                                            if (payload.childType == "map") {
                                                "stores/map"
                                            } else {
                                                "stores/list"
                                            }
                                        }

                                        "receipts" -> "receipts/list"
                                        "me/referral" -> "me/referral"
                                        "unlockhidden" -> "unlock/hidden"
                                        "storecollaboration" -> "store/collaboration"
                                        "contactus" -> "contactus"
                                        "login/accept" -> "login/accept"
                                        "email-confirmation" -> "email-confirmation"
                                        "me" -> "me"
                                        "blog" -> "blog"
                                        "item" -> "item"
                                        "store" -> "store"
                                        "campaigncode" -> "campaign/code"
                                        "partnerlogin" -> "partnerlogin"
                                        "discover/bucket" -> "discover/bucket"
                                        "contactus/order/followup" -> "contactus/order/followup"
                                        "me/orderhistory" -> "me/orderhistory"
                                        "how-it-works" -> "how-it-works"
                                        "me/impact-money" -> "me/impact-money"
                                        "contactus/order" -> "contactus/order"
                                        "storesfilter" -> if (AppUtils.isNonEmptyString(payload.filter?.filterValue)) {
                                            "stores/filter"
                                        } else "stores/search"

                                        "me/impact-co2" -> "me/impact-co2"
                                        "storesdetails" -> "stores/details"
                                        else -> "root"
                                    },
                                    AnalyticsParam.BUCKET to if (payload.type == "discover/bucket") {
                                        // The bucket parameter carries the payload value only for
                                        // "discover/bucket" links and is null in the map for every
                                        // other type.
                                        payload.value
                                    } else null
                                )
                            )
                            // Each branch maps one payload type to a screen. Whatever a branch
                            // does, the finish that follows this when still ends the splash, even
                            // for branches that already called finish or opened nothing.
                            when (type) {
                                "receiptsdetails" -> {
                                    // The payload value is used directly as the order id. This is
                                    // the same OrderActivity launch as "receiptsrate" except that
                                    // from_rating_notification is false.
                                    val id: String = payload.value

                                    val receiptDetailsIntent = Intent(activity, OrderActivity::class.java)
                                    receiptDetailsIntent.putExtra("ORDERID", id)
                                    receiptDetailsIntent.putExtra(
                                        "from_rating_notification",
                                        false
                                    )
                                    receiptDetailsIntent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    activity.startActivityForResult(
                                        receiptDetailsIntent,
                                        333
                                    )
                                    activity.finish()
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left
                                    )
                                }

                                "storesfavorites" -> {
                                    // The third argument is true only when the link's source is
                                    // exactly "widget". Any other source, or none, passes false.
                                    NavigationHelper.openMainTab(
                                        activity,
                                        MapDestination.FAVORITES,
                                        "widget" == payload.source,
                                    )
                                }

                                "checknotificationstatus" -> {
                                    // Three screens are started in order: the main tab on MORE,
                                    // the in-app notification settings with a null parameter map,
                                    // then the system notification settings. The system screen is
                                    // started last, so it is the one the user sees first.
                                    NavigationHelper.openMainTab(activity, MapDestination.MORE)
                                    val settingsIntent = Intent(
                                        activity,
                                        NotificationSettingsActivity::class.java
                                    )
                                    settingsIntent.putExtra(
                                        "deeplinkParametersMap",
                                        null as Serializable?
                                    )
                                    activity.startActivity(settingsIntent)
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left
                                    )
                                    // The bare Intent gets only an action and extras, so the
                                    // system resolves which settings screen handles it.
                                    val systemSettingsIntent = Intent()
                                    // Above N_MR1 (API 25) the package goes under the documented
                                    // android.provider.extra.APP_PACKAGE key, which the system
                                    // reads from API 26 on.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                                        systemSettingsIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                                        systemSettingsIntent.putExtra(
                                            "android.provider.extra.APP_PACKAGE",
                                            activity.packageName
                                        )
                                    } else {
                                        // On API 25 and below the same action is used with the
                                        // older "app_package" and "app_uid" extras, so the package
                                        // name and the app's uid both travel with the intent.
                                        systemSettingsIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                                        systemSettingsIntent.putExtra("app_package", activity.packageName)
                                        systemSettingsIntent.putExtra("app_uid", activity.applicationInfo.uid)
                                    }
                                    activity.startActivity(systemSettingsIntent)
                                }

                                "receiptsrate" -> {
                                    // Same OrderActivity launch as "receiptsdetails" but flagged
                                    // as coming from a rating notification, so the two types
                                    // differ only in that extra.
                                    val id = payload.value
                                    val receiptDetailsIntent =
                                        Intent(activity, OrderActivity::class.java)
                                    receiptDetailsIntent.putExtra(
                                        "ORDERID",
                                        id
                                    )
                                    receiptDetailsIntent.putExtra(
                                        "from_rating_notification",
                                        true
                                    )
                                    receiptDetailsIntent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    activity.startActivityForResult(
                                        receiptDetailsIntent,
                                        333
                                    )
                                    activity.finish()
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left
                                    )
                                }

                                "storesfilter" -> {
                                    // childType "map" selects the map destination and anything
                                    // else the list. The payload's filter is passed on unchanged,
                                    // even when null.
                                    DiscoverRequestBuilder(
                                        activity,
                                        destination = if ("map" == payload.childType) MapDestination.MAP else MapDestination.LIST,
                                        filter = payload.filter,
                                    ).launch()
                                }

                                "item" -> {
                                    // An empty item id opens the home screen instead of an item.
                                    val itemId: String = payload.value
                                    if (itemId.isNotEmpty()) {
                                        // The source picks one of three argument shapes.
                                        // "delivery" passes a null source argument and
                                        // "MANUFACTURER". "widget" passes null, null and source
                                        // "Widget". Any other value, for example "newsletter",
                                        // passes "newsletter" as the source argument, null and
                                        // source null.
                                        val isFromDelivery = "delivery" == payload.source
                                        val isOpenedFromWidget =
                                            !isFromDelivery && "widget" == payload.source
                                        // The link's extra parameters travel along, and
                                        // openedFromDeeplink is always true on this path.
                                        NavigationHelper.openItem(
                                            activity,
                                            itemId,
                                            if (!isOpenedFromWidget && !isFromDelivery) payload.source else null,
                                            if (isFromDelivery) "MANUFACTURER" else null,
                                            openedFromDeeplink = true,
                                            source = if (isOpenedFromWidget) "Widget" else null,
                                            deeplinkParameters = payload.parameters,
                                        )
                                    } else {
                                        NavigationHelper.openHome(activity, false)
                                    }
                                }

                                "blog" -> {
                                    // Connectivity is checked first. Offline, a short toast is
                                    // shown and no screen is opened, though the splash is still
                                    // finished after the routing.
                                    if (SharedUtils.isNetworkConnected(activity)) {
                                        // The blog URL comes from the stored user settings, not
                                        // from the link, so the link's value is ignored for
                                        // "blog".
                                        NavigationHelper.openWebView(
                                            activity,
                                            "blog",
                                            activity.viewModel.userRepository.getUserSettings().blogUrl,
                                            R.string.webview_blog_title
                                        )
                                    } else {
                                        Toast.makeText(
                                            activity,
                                            R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }

                                "me" -> {
                                    NavigationHelper.openMainTab(activity, MapDestination.MORE)
                                }

                                "store", "storecollaboration" -> {
                                    // "store" and "storecollaboration" share one route. An empty
                                    // store id falls back to home, and showLoginOption is always
                                    // true here.
                                    val storeId: String = payload.value
                                    if (storeId.isNotEmpty()) {
                                        NavigationHelper.openStore(
                                            activity,
                                            storeId,
                                            showLoginOption = true,
                                        )
                                    } else {
                                        NavigationHelper.openHome(activity, false)
                                    }
                                }

                                "storesdetails" -> {
                                    // Despite the variable name, "storesdetails" opens an item
                                    // with the link's source, without the delivery and widget
                                    // handling used for "item".
                                    val itemId = payload.value
                                    if (itemId.isNotEmpty()) {
                                        NavigationHelper.openItem(
                                            activity,
                                            itemId,
                                            payload.source,
                                            null,
                                            openedFromDeeplink = true,
                                        )
                                    } else {
                                        NavigationHelper.openHome(activity, false)
                                    }
                                }

                                "stores" -> {
                                    // childType "map" opens the map tab and every other childType,
                                    // including null, opens the list tab.
                                    if (payload.childType == "map") {
                                        NavigationHelper.openMainTab(
                                            activity,
                                            MapDestination.MAP,
                                        )
                                    } else {
                                        NavigationHelper.openMainTab(
                                            activity,
                                            MapDestination.LIST,
                                        )
                                    }
                                }

                                "home" -> NavigationHelper.openHome(
                                    activity,
                                    "widget" == payload.source,
                                )

                                "contactus/order/followup" -> {
                                    // With an empty value the ContactUsEntry goes out with its
                                    // defaults only, so the follow-up presets (order, party, issue
                                    // types, opened-from) are set only when an order id is
                                    // present.
                                    val contactUsEntryData = ContactUsEntry()
                                    if (payload.value.isNotEmpty()) {
                                        contactUsEntryData.orderId = payload.value
                                        contactUsEntryData.isOrderSelected = true
                                        contactUsEntryData.party = ContactUsParty.CONSUMER
                                        contactUsEntryData.issueType = OrderIssueType.BAD_ORDER_EXPERIENCE
                                        contactUsEntryData.isOrderIssue = true
                                        contactUsEntryData.collectionIssue = CollectionIssue.MISSED_COLLECTION_CONTACT_AGAIN
                                        contactUsEntryData.openedFrom = "Deeplink"
                                    }
                                    // The entry object is put into the intent whole under
                                    // "entryData", so ContactUsEntry has to be Parcelable or
                                    // Serializable for putExtra to accept it.
                                    val launchIntent = Intent(
                                        activity,
                                        ContactUsActivity::class.java
                                    )
                                    launchIntent.putExtra(
                                        "entryData",
                                        contactUsEntryData
                                    )
                                    activity.startActivityForResult(
                                        launchIntent,
                                        1000
                                    )
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left
                                    )
                                }

                                "contactus" -> {
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            HelpCenterActivity::class.java
                                        )
                                    )
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left
                                    )
                                }

                                "contactus/order" -> {
                                    // Both branches set party CONSUMER, issue type
                                    // BAD_ORDER_EXPERIENCE and isOrderIssue. A non-empty value
                                    // additionally preselects that order, so an empty value opens
                                    // contact-us without a chosen order.
                                    val contactUsEntryData = ContactUsEntry()
                                    if (payload.value.isNotEmpty()) {
                                        contactUsEntryData.orderId = payload.value
                                        contactUsEntryData.isOrderSelected = true
                                        contactUsEntryData.party = ContactUsParty.CONSUMER
                                        contactUsEntryData.issueType =
                                            OrderIssueType.BAD_ORDER_EXPERIENCE
                                        contactUsEntryData.isOrderIssue = true
                                    } else {
                                        contactUsEntryData.party = ContactUsParty.CONSUMER
                                        contactUsEntryData.issueType =
                                            OrderIssueType.BAD_ORDER_EXPERIENCE
                                        contactUsEntryData.isOrderIssue = true
                                    }
                                    val launchIntent = Intent(
                                        activity,
                                        ContactUsActivity::class.java
                                    )
                                    launchIntent.putExtra(
                                        "entryData",
                                        contactUsEntryData,
                                    )
                                    activity.startActivityForResult(
                                        launchIntent,
                                        1000
                                    )
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left
                                    )
                                }

                                "discover/bucket" -> {
                                    // An empty bucket value opens nothing, and the splash is still
                                    // finished by the finish after the routing.
                                    if (payload.value.isNotEmpty()) {
                                        val bucket: String = payload.value
                                        val bucketIntent = Intent(
                                            activity,
                                            BrowseBucketActivity::class.java
                                        )
                                        bucketIntent.putExtra(
                                            "FILLER_TYPE",
                                            bucket,
                                        )
                                        activity.startActivity(bucketIntent)
                                        activity.overridePendingTransition(
                                            R.anim.slide_in_from_right_to_left,
                                            R.anim.slide_out_from_right_to_left,
                                        )
                                    }
                                }

                                "delivery" -> {
                                    NavigationHelper.openMainTab(
                                        activity,
                                        MapDestination.MANUFACTURER,
                                        source = "Deep_Link",
                                    )
                                }

                                "unlockhidden" -> {
                                    // The unlock screen receives the link value under "code" when
                                    // it is non-null. A non-null but empty value is still passed.
                                    val unlockIntent = Intent(
                                        activity,
                                        HiddenStoresActivity::class.java
                                    ).also { hiddenStoresIntent ->
                                        val code: String? = payload.value
                                        if (code != null) {
                                            hiddenStoresIntent.putExtra("code", code)
                                        }
                                    }
                                    activity.startActivity(unlockIntent)
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left,
                                    )
                                    // This branch finishes the splash itself, and the finish after
                                    // the routing runs again afterwards.
                                    activity.finish()
                                }

                                "me/referral" -> {
                                    // The referral settings are read twice from the repository,
                                    // once for the null check and once for the value.
                                    val mobileUserReferral =
                                        if (activity.viewModel.userRepository.getUserSettings().mobileUserReferral != null) {
                                            activity.viewModel.userRepository.getUserSettings().mobileUserReferral
                                        } else null
                                    val state =
                                        mobileUserReferral?.userReferralAcceptanceState
                                    // The stored acceptance state must name a ReferralState
                                    // constant exactly, because valueOf throws for any other
                                    // string. Only ACCEPTED opens the invite screen.
                                    if (mobileUserReferral != null &&
                                        state?.let { ReferralState.valueOf(it) } == ReferralState.ACCEPTED
                                    ) {
                                        Intent(
                                            activity,
                                            InviteFriendsActivity::class.java
                                        ).also { inviteIntent ->
                                            inviteIntent.putExtra(
                                                "openedFrom",
                                                "Deeplink"
                                            )
                                            activity.startActivity(inviteIntent)
                                            activity.overridePendingTransition(
                                                R.anim.slide_in_from_right_to_left,
                                                R.anim.slide_out_from_right_to_left
                                            )
                                        }
                                    } else {
                                        // A user without an accepted referral, or without referral
                                        // settings at all, is sent to the main screen without the
                                        // deep-link argument set.
                                        activity.goToMain(false)
                                    }
                                }

                                "receiptslast" -> {
                                    // "receiptslast", "receipts" and "me/orderhistory" all open
                                    // the same order list with the same request code, so the three
                                    // types differ only in the reported analytics label.
                                    activity.startActivityForResult(
                                        Intent(activity, OrderListActivity::class.java),
                                        1000
                                    )
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left,
                                    )
                                }

                                "receipts" -> {
                                    activity.startActivityForResult(
                                        Intent(activity, OrderListActivity::class.java),
                                        1000
                                    )
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left,
                                    )
                                }

                                "me/orderhistory" -> {
                                    activity.startActivityForResult(
                                        Intent(activity, OrderListActivity::class.java),
                                        1000
                                    )
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left,
                                    )
                                }

                                "me/impact-money" -> {
                                    // "me/impact-money" and "me/impact-co2" each start their own
                                    // screen with no extras, so the screens get no data from the
                                    // link.
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            MoneySavedActivity::class.java
                                        )
                                    )
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left,
                                    )
                                }

                                "me/impact-co2" -> {
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            Co2eSavedActivity::class.java
                                        )
                                    )
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left,
                                    )
                                }

                                "email-confirmation" -> {
                                    // An email-confirmation link hands its value to
                                    // DiscoverRequestBuilder as the email, with the SHOW_SPLASH
                                    // action.
                                    DiscoverRequestBuilder(
                                        activity,
                                        action = DiscoverAction.SHOW_SPLASH,
                                        email = payload.value,
                                    ).launch()
                                }

                                "how-it-works" -> {
                                    val howItWorksIntent = Intent(
                                        activity,
                                        HowDoesItWorkActivity::class.java
                                    )
                                    // IS_FROM_SIGN_UP is false because this screen is reached from
                                    // a link, not from sign-up.
                                    howItWorksIntent.putExtra("IS_FROM_SIGN_UP", false)
                                    activity.startActivity(howItWorksIntent)
                                    activity.overridePendingTransition(
                                        R.anim.slide_in_from_right_to_left,
                                        R.anim.slide_out_from_right_to_left
                                    )
                                }

                                "campaigncode" -> {
                                    // The campaign code is the link value, passed with false as
                                    // the third argument, and the splash is finished right after.
                                    NavigationHelper.openCampaignCode(
                                        activity,
                                        payload.value,
                                        false
                                    )
                                    activity.finish()
                                }

                                "settings" -> {
                                    // Only childType "notifications" or "email" opens notification
                                    // settings with the link's parameter map. Any other childType,
                                    // including null, opens the profile screen with no extras.
                                    if (payload.childType == "notifications" ||
                                        payload.childType == "email"
                                    ) {
                                        val deeplinkParametersMap = payload.parameters
                                        val launchIntent = Intent(
                                            activity,
                                            NotificationSettingsActivity::class.java
                                        ).also {
                                            it.putExtra(
                                                "deeplinkParametersMap",
                                                deeplinkParametersMap
                                            )
                                        }
                                        activity.startActivity(launchIntent)
                                        activity.overridePendingTransition(
                                            R.anim.slide_in_from_right_to_left,
                                            R.anim.slide_out_from_right_to_left
                                        )
                                    } else {
                                        val launchIntent = Intent(
                                            activity,
                                            ProfileActivity::class.java
                                        )
                                        activity.startActivity(launchIntent)
                                        activity.overridePendingTransition(
                                            R.anim.slide_in_from_right_to_left,
                                            R.anim.slide_out_from_right_to_left
                                        )
                                    }
                                }

                                else -> activity.goToMain(true)
                            }
                        } else {
                            // A missing payload or type sends the user to the main screen with
                            // true, the same argument the unknown-type case uses.
                            activity.goToMain(true)
                        }
                        // This finish closes the splash after every deep-link path, including
                        // paths that opened nothing or already finished it.
                        activity.finish()
                    } else {
                        // A logged-in launch with no recent payment, no notification and no deep
                        // link goes to the main screen with false.
                        activity.goToMain(false)
                    }
                } else {
                    // Without a valid token the pending payment, notification and deep-link data
                    // are all ignored.
                    activity.goToWelcome()
                }
            }

            3 -> {
                // The event's own subtype decides the action. A subtype that is neither a launch
                // nor a dialog leads to no action.
                val navigationEvent = p1 as ActivityNavigationEvent
                when (navigationEvent) {
                    is ActivityLaunchEvent -> {
                        // The event builds its own intent from the activity, so the extras and
                        // target come from the event, not from this handler.
                        activity.startActivity(navigationEvent.createIntent(activity))
                        activity.overridePendingTransition(
                            R.anim.slide_in_from_right_to_left,
                            R.anim.slide_out_from_right_to_left
                        )
                        // finishAffinity finishes this activity and every activity below it in the
                        // task with the same affinity, so back does not lead to any of them once
                        // the new screen is open.
                        if (navigationEvent.clearTask) {
                            ActivityCompat.finishAffinity(activity)
                        }
                    }

                    is DialogNavigation -> {
                        // The dialog is shown through the activity's support FragmentManager under
                        // the fixed tag "TERMS".
                        navigationEvent.createDialog().show(activity.supportFragmentManager, "TERMS")
                    }
                }
            }

            else -> {
                // toInt truncates the number, so any Number type works, but the result must be a
                // valid string resource id or the toast below fails.
                val messageRes = (p1 as Number).toInt()
                // "currentPollingId" is handed to PreferenceEditor.putString with null before the login-in-progress
                // flags below are reset.
                PreferenceEditor.putString(AppPreferences.appsettings, "currentPollingId", null)
                // The partner-login and email-signup flags are both set to false. One goes through
                // PreferenceHelper and the other through a direct edit with apply.
                PreferenceHelper.putBoolean(AppPreferences.appsettings, "partnerLoginOngoing", false)
                AppPreferences.appsettings.edit().putBoolean("emailSignupOngoing", false).apply()
                // Cancelling the unique work by name stops any polling job still queued or running
                // under "UserPolling2". If none exists, nothing happens.
                WorkManager.getInstance(activity).cancelUniqueWork("UserPolling2")
                // The long toast is tied to the application window rather than the splash, so it
                // stays visible after the finish below.
                Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show()
                // The deep-link and widget flags are read from the splash before it finishes, so
                // LoginActivity can learn how the app was opened.
                val fromDeepLink = activity.isFromDeepLink
                val fromWidget = activity.isFromWidget()
                val loginIntent = Intent(activity, LoginActivity::class.java)
                loginIntent.putExtra("FIRST_RUN", false)
                loginIntent.putExtra("FROM_DEEP_LINK", fromDeepLink)
                loginIntent.putExtra("FROM_WIDGET", fromWidget)
                // LoginActivity starts with FIRST_RUN false, and the splash is finished
                // afterwards, so back from login does not return to it.
                activity.startActivity(loginIntent)
                activity.finish()
            }
        }
    }
}
