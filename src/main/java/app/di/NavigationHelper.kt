package app.di

import android.app.Activity
import android.content.Intent
import app.util2.MapDestination
import app.shared.util.SharedUtils
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.activities.storeview.StoreActivity
import com.app.tgtg.activities.tabmepage.settings.SettingsActivity
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.app.tgtg.activities.webview.WebViewActivity
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.core.state.ConstraintReference

/** Opens the app's screens with the extras they read, sliding the new screen in. */
object NavigationHelper {
    /**
     * Opens item [itemId]: [origin] as its enter_from, [originType] (e.g. "MANUFACTURER") as its
     * item_type, [source] as openedFrom, and the link's [deeplinkParameters] for its tracking. A delivery
     * item ("MANUFACTURER") opens in the delivery item screen.
     */
    fun openItem(
        activity: Activity,
        itemId: String?,
        origin: String?,
        originType: String?,
        resumePaymentFlow: Boolean = false,
        fromPaymentReturn: Boolean = false,
        openedFromDeeplink: Boolean = false,
        source: String? = null,
        deeplinkParameters: HashMap<String, String>? = null,
    ) = open(activity, Intent(activity, if (originType == "MANUFACTURER") ManufacturerItemDetailsActivity::class.java else ItemViewActivity::class.java)
        .putExtra("item_id", itemId)
        .putExtra("enter_from", origin)
        .putExtra("item_type", originType)
        .putExtra("resumePaymentFlow", resumePaymentFlow)
        .putExtra("fromPaymentReturn", fromPaymentReturn)
        .putExtra("isFromDeeplink", openedFromDeeplink)
        .putExtra("openedFrom", source)
        .putExtra("deeplinkParametersMap", deeplinkParameters))

    /** Opens the main screen on the tab [destination]; [source] names what opened it. */
    fun openMainTab(activity: Activity, destination: MapDestination, fromWidget: Boolean = false, source: String? = null) =
        open(activity, Intent(activity, MainActivity::class.java)
            .putExtra("DESTINATION", destination)
            .putExtra("FROM_WIDGET", fromWidget)
            .putExtra("SOURCE", source))

    /** Opens the main screen on its start tab. */
    fun openHome(activity: Activity, fromWidget: Boolean) =
        open(activity, Intent(activity, MainActivity::class.java).putExtra("FROM_WIDGET", fromWidget))

    /**
     * Shows [url] in the web view screen, named [name] for tracking, under the title [titleRes] or
     * [titleText]; [isManufacturer] marks a page of the delivery (manufacturer) shop.
     */
    fun openWebView(activity: Activity, name: String, url: String?, titleRes: Int?, isManufacturer: Boolean = false, titleText: String? = null) =
        open(activity, Intent(activity, WebViewActivity::class.java)
            .putExtra("name", name)
            .putExtra("URL_TO_OPEN", url)
            .putExtra("title", titleRes)
            .putExtra("IS_MANUFACTURER", isManufacturer)
            .putExtra("TITLE_TEXT", titleText))

    /** Opens store [storeId], offering the store login when [showLoginOption] is set. */
    fun openStore(activity: Activity, storeId: String, showLoginOption: Boolean = false) =
        open(activity, Intent(activity, StoreActivity::class.java)
            .putExtra("store_id", storeId)
            .putExtra("showLoginOption", showLoginOption))

    /** Opens the add-voucher screen with the campaign [code] filled in. */
    fun openCampaignCode(activity: Activity, code: String?, isOnboarding: Boolean) =
        open(activity, Intent(activity, AddVoucherActivity::class.java)
            .putExtra("code", code)
            .putExtra("IS_ONBOARDING", isOnboarding))

    /** Opens the main screen afresh on [destination]'s tab, closing the screens above it. */
    fun openMainScreen(activity: Activity, destination: MapDestination) {
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .putExtra("DESTINATION", destination)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /** Opens the location picker from the main screen, to pick a place where the app is live. */
    fun openScreen(activity: Activity) =
        activity.startActivityForResult(Intent(activity, LocationPickerActivity::class.java), 222)

    fun openSettings(activity: Activity) {
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }

    /** Closes [activity], sliding back; [isCancelled] hides the keyboard first. */
    fun finishActivity(activity: Activity, isCancelled: Boolean) {
        if (isCancelled) SharedUtils.hideKeyboard(activity)
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }

    /** Drops [ref]'s links from its left side: left, and start or end as [direction] puts it on the left. */
    fun clearLeft(ref: ConstraintReference, direction: LayoutDirection) {
        ref.leftToLeft(null).leftToRight(null)
        if (direction == LayoutDirection.Ltr) ref.startToStart(null).startToEnd(null) else ref.endToStart(null).endToEnd(null)
    }

    /** Drops [ref]'s links from its right side: right, and end or start as [direction] puts it on the right. */
    fun clearRight(ref: ConstraintReference, direction: LayoutDirection) {
        ref.rightToLeft(null).rightToRight(null)
        if (direction == LayoutDirection.Ltr) ref.endToStart(null).endToEnd(null) else ref.startToStart(null).startToEnd(null)
    }

    /** Shows [address] at [latitude], [longitude] in a maps app. */
    fun openMaps(activity: Activity, address: String, latitude: Double, longitude: Double) =
        activity.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("geo:$latitude,$longitude?q=" + android.net.Uri.encode(address))))

    /** Opens [url] in the browser; no url does nothing. */
    fun openWebsite(activity: Activity, url: String?) {
        if (url != null) activity.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }

    private fun open(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
