/*
 * Turns a tap on any of many unrelated views into one action, chosen by the integer `kind` given
 * when the listener is built. The `target` is the object that action works on. `onClick` branches
 * on `kind`, casts `target` to the type that branch expects, and then calls into that object, its
 * view model or its host activity. Kind and target are fixed at construction, and no state is kept
 * between taps apart from what the targets themselves hold. Because of this one listener class can
 * serve screens, dialogs, view holders and custom views alike.
 */
package com.adyen.checkout.qrcode

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RadioGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsScreen
import app.browse.BrowseFragment
import browse.BrowseSortListener
import app.browse.map.BrowseMapFragment
import app.browse.BaseTabFragment
import browse.BrowseSortListener as TabSortListener
import callbacks.ModelCallback
import clicks.ThrottledClickListener
import app.obnedor.ui.PaymentErrorDialog
import app.obnedor.ui.LoadServersJob
import app.obnedor.ui.ServerChangeAction as ServerPickerAction
import app.obnedor.ui.ServerPickerPopup
import dialog.ShareAppPickerDialog
import dialog.SortByBottomSheetFragment
import favorites.FavoriteItemViewHolder
import app.ui.listeners.FragmentFavorites
import appupdate.InAppUpdateActivity
import infosheet.InfoSheetDialog
import logging.AppLog as DebugLog
import app.util2.MapDestination
import mainnavigation.MapDestinationBuilder
import manufacturer.ManufacturerFragment
import app.manufacturer.details.ExplanationViewHolder as ManufacturerHeaderViewHolder
import app.manufacturer.details.ManufacturerItemViewHolder
import wc.Coordinates as MapLocation
import navigation.openItemDetails
import navigation.openMainScreen
import app.shared.util.SharedUtils as PopupUtils
import purchasesuccess.PurchaseSuccessAction
import purchasesuccess.SharePreparationJob
import toolbar.ToolbarController

import com.app.tgtg.activities.flashsales.list.FlashSalesListActivity
import com.app.tgtg.activities.itemview.modules.NearByStoresModuleViewExp
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessFragment
import com.app.tgtg.activities.tabmepage.impact.orderList.OrderListActivity
import com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentDetailActivity
import com.app.tgtg.activities.tabmepage.loyaltycard.LoyaltyCardView
import com.app.tgtg.activities.tabmepage.settings.SettingsActivity
import com.app.tgtg.activities.tabmepage.settings.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmepage.storelogin.RecommendStoreSuccessFragment
import com.app.tgtg.activities.tabmepage.userreferral.UserReferralCardView
import com.app.tgtg.activities.webview.WebViewActivity
import com.app.tgtg.customview.DiscoverLocationView
import com.app.tgtg.customview.ExpandableTextView
import com.app.tgtg.customview.SearchAndFilterView
import com.app.tgtg.R
import com.app.tgtg.services.sharing.ShareAppInfo
import gd.ShareTarget as SharingButtonTag
import gd.ShareHelper as SharingHelper
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import internals.LibraryClicks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each instance pairs a branch selector with the object that branch acts on. The caller must pass
 * a `target` whose runtime type matches the branch for `kind`, for example an `InfoSheetDialog`
 * with kind 5. Otherwise the cast in `onClick` throws a `ClassCastException` on the first tap
 * rather than at construction.
 */
class ClickDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {

    /**
     * Does not use the tapped `view` in most branches. Only kinds 0, 13 and the fallback read it:
     * 13 reads its tag, and 0 and the fallback forward it to the library handler.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Forwards both the owning QR code view and the tapped view to the library handler,
            // which decides what the tap does.
            0 -> LibraryClicks.qrCodeView(target as QRCodeView, view)
            1 -> (target as InAppUpdateActivity).getAppUpdateManager().completeUpdate()
            // Several kinds route through `onBackPressedDispatcher`, so any enabled back callbacks
            // registered on that activity run before the default finish behaviour.
            2 -> (target as FlashSalesListActivity).onBackPressedDispatcher.onBackPressed()
            3 -> (target as NearByStoresModuleViewExp).trackVisibleImpressions()
            4 -> (target as ToolbarController).activity.onBackPressedDispatcher.onBackPressed()
            5 -> (target as InfoSheetDialog).dismiss()
            6 -> {
                val fragment = target as BaseTabFragment
                val sortSheet = SortByBottomSheetFragment()
                // `TabSortListener` is only an import alias of `BrowseSortListener`, so kinds 6
                // and 8 differ just in the fragment type and the integer passed here (1 here, 0 in
                // kind 8).
                sortSheet.onSortSelected = TabSortListener(fragment, 1)
                // The tag string names the sheet in the parent fragment manager. Kinds 6 and 8 use
                // the same tag.
                sortSheet.show(fragment.parentFragmentManager, "SortByBottomSheetFragment")
                fragment.browseViewModel.analytics.log(AnalyticsScreen.ACTION_LIST_SORTBY_TAPPED)
            }
            7 -> {
                val fragment = target as BrowseMapFragment
                // With no known user location the tap does nothing, even if a camera target is
                // set.
                if (fragment.userLocation != null) {
                    val cameraTarget = fragment.cameraTarget
                    if (cameraTarget != null) {
                        // A pending camera target takes priority over the user's location. Both
                        // extra arguments are passed as null.
                        fragment.mapAdapter.focusOn(cameraTarget, null, null)
                    } else {
                        // Without a selected target the map returns to the user's location.
                        val location = fragment.userLocation!!
                        fragment.moveToLocation(MapLocation(location.latitude, location.longitude))
                    }
                }
            }
            8 -> {
                val fragment = target as BrowseFragment
                val sortSheet = SortByBottomSheetFragment()
                sortSheet.onSortSelected = BrowseSortListener(fragment, 0)
                sortSheet.show(fragment.parentFragmentManager, "SortByBottomSheetFragment")
                fragment.browseViewModel.analytics.log(AnalyticsScreen.ACTION_LIST_SORTBY_TAPPED)
            }
            9 -> {
                val holder = target as FavoriteItemViewHolder
                // The holder's listener must be a FragmentFavorites for this branch.
                val fragment = holder.listener as FragmentFavorites
                val item = holder.item
                // Opens item details for the holder's bound item, labelling the origin as
                // favourites for the details screen and analytics.
                openItemDetails(
                    fragment.requireActivity(),
                    item.information.itemId,
                    null,
                    "FAVORITES",
                    screenName = "Screen_Favorites"
                )
            }
            10 -> {
                val holder = target as ManufacturerItemViewHolder
                val listener = holder.listener
                // A holder with no listener ignores the tap. Otherwise the listener must be a
                // `ManufacturerFragment`.
                if (listener != null) {
                    val fragment = listener as ManufacturerFragment
                    val item = holder.item
                    fragment.setSearchActive(false)
                    // The flag is only ever set to true here. An item with 0 available leaves
                    // `itemOpened` at whatever it already was, and this branch never resets it.
                    if (item.itemsAvailable > 0) {
                        fragment.itemOpened = true
                    }
                    // The host activity must be `MainActivity`. Its `showManufacturerItems` flag
                    // chooses between opening the item's details and going to the main screen
                    // instead.
                    if ((fragment.requireActivity() as com.app.tgtg.activities.main.MainActivity).showManufacturerItems) {
                        openItemDetails(
                            fragment.requireActivity(),
                            item.information.itemId,
                            null,
                            "MANUFACTURER",
                            screenName = "Screen_Delivery"
                        )
                    } else {
                        openMainScreen(fragment.requireActivity(), false)
                    }
                }
            }
            11 -> {
                val fragment = (target as ManufacturerHeaderViewHolder).listener as ManufacturerFragment
                fragment.setSearchActive(false)
                // Search is switched off before navigating, as in kind 10.
                val activity: Activity = fragment.requireActivity()
                val intent = Intent(activity, ManufacturerAboutActivity::class.java)
                DebugLog.log("goto about")
                activity.startActivity(intent)
                // Called right after `startActivity` so that the slide animations apply to this
                // particular transition.
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
            12 -> openMainScreen(target as OrderActivity, false)
            13 -> {
                val fragment = target as PurchaseSuccessFragment
                // Instagram shares go through an app picker. Every other tag goes through the view
                // model branch below.
                if (view.tag == SharingButtonTag.INSTAGRAM) {
                    val context = fragment.requireContext()
                    val sharingHelper = fragment.viewModel().sharingHelper!!
                    // Builds a send-image intent limited to Instagram's package. The query
                    // therefore lists only its matching activities, and the list is empty if none
                    // are installed.
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "image/*"
                    intent.setPackage("com.instagram.android")
                    val helperContext = sharingHelper.context
                    val packageManager = helperContext.packageManager
                    // Each resolved activity becomes an entry with its icon, its label as a string
                    // and its activity class name.
                    val shareApps = helperContext.packageManager.queryIntentActivities(intent, 0).map { info ->
                        ShareAppInfo(
                            info.loadIcon(packageManager),
                            info.loadLabel(packageManager).toString(),
                            info.activityInfo.name
                        )
                    }
                    // The picker gets two actions bound to the fragment with codes 3 and 4, and
                    // the fragment itself as its last argument.
                    ShareAppPickerDialog(
                        context,
                        shareApps,
                        PurchaseSuccessAction(fragment, 3),
                        PurchaseSuccessAction(fragment, 4),
                        fragment
                    ).show()
                } else {
                    val model = fragment.viewModel()
                    // Any button reaching this branch must carry a `SharingButtonTag` as its tag,
                    // or the cast fails.
                    val tag = view.tag as SharingButtonTag
                    // Without a sharing helper nothing happens, and neither flag is touched.
                    if (model.sharingHelper != null) {
                        // Both flags are raised before the per-target work. Branches that produce
                        // nothing leave them raised.
                        model.shareStarted.setValue(true)
                        val loading = model.loading
                        loading.setValue(true)
                        // The tag's ordinal picks the channel. 0 uses the Facebook share dialog, 1
                        // starts background preparation, 3 builds a tweet intent and 4 builds a
                        // generic share intent. Other ordinals only raise the flags.
                        val ordinal = tag.ordinal
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                val shareIntent = model.shareIntent
                                if (ordinal != 3) {
                                    if (ordinal == 4) {
                                        val text = model.sharingText()
                                        // With null or empty text no intent is posted.
                                        if (!text.isNullOrEmpty()) {
                                            shareIntent.setValue(SharingHelper.createShareIntent(model.sharingText()!!, null))
                                        }
                                    }
                                } else {
                                    val text = model.sharingText()
                                    if (!text.isNullOrEmpty()) {
                                        val sharingText = model.sharingText()!!
                                        // The hashtag is percent-encoded, so `#` becomes `%23` and
                                        // does not start a URL fragment. The sharing text is
                                        // inserted as the `url` parameter.
                                        val uri = Uri.parse(
                                            String.format(
                                                "https://twitter.com/intent/tweet?text=%s&url=%s",
                                                Uri.encode("#TooGoodToGo"),
                                                sharingText
                                            )
                                        )
                                        val tweetIntent = Intent("android.intent.action.VIEW", uri)
                                        // Limits the view intent to the Twitter app's package. The
                                        // result is posted to `shareIntent` for an observer to
                                        // launch.
                                        tweetIntent.setPackage("com.twitter.android")
                                        shareIntent.setValue(tweetIntent)
                                    }
                                }
                            } else {
                                // Ensures `loading` is true whether it was unset or false before
                                // the job starts.
                                if (loading.value != null) {
                                    if (!(loading.value as Boolean)) {
                                        loading.setValue(true)
                                    }
                                } else {
                                    loading.setValue(true)
                                }
                                // Runs `SharePreparationJob` on the IO dispatcher in the view
                                // model's scope, so it is cancelled when the view model is
                                // cleared.
                                model.viewModelScope.launch(Dispatchers.IO, block = SharePreparationJob(model, null))
                            }
                        } else if (model.callbackManager != null) {
                            val text = model.sharingText()
                            if (!text.isNullOrEmpty() && model.callbackManager != null) {
                                val helper = model.sharingHelper
                                if (helper != null) {
                                    val sharingUrl = model.sharingText()!!
                                    val callbackManager = model.callbackManager!!
                                    val success = ModelCallback(3, model)
                                    // The link content uses the sharing text as its URL together
                                    // with a fixed hashtag.
                                    val content = ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(sharingUrl))
                                        .setShareHashtag(ShareHashtag.Builder().setHashtag("#TooGoodToGo").build())
                                        .build()
                                    // The helper's context must be an `Activity`, since the share
                                    // dialog is built on it.
                                    val shareDialog = ShareDialog(helper.context as Activity)
                                    shareDialog.show(content)
                                    // Routes the dialog's result through `callbackManager` into a
                                    // callback that wraps `ModelCallback(3, model)`.
                                    shareDialog.registerCallback(
                                        callbackManager,
                                        com.braintreepayments.api.FacebookShareCallback(0, success)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Accepts any `Dialog` as its target.
            14 -> (target as Dialog).dismiss()
            15 -> (target as OrderListActivity).onBackPressedDispatcher.onBackPressed()
            16 -> (target as TrackingConsentDetailActivity).onBackPressedDispatcher.onBackPressed()
            // A null callback makes the tap a no-op. Kinds 22 and 25 follow the same rule.
            17 -> (target as LoyaltyCardView).onCardClick?.invoke()
            18 -> (target as SettingsActivity).onBackPressedDispatcher.onBackPressed()
            19 -> {
                val model = (target as HiddenStoresActivity).viewModel
                val section = model.selectedSection.value
                // Switches between the two sections; an unset value selects the first.
                if (section == null || section != 0) {
                    // For example, a value of 1 or 5 becomes 0, and 0 becomes 1.
                    model.selectedSection.setValue(0)
                } else {
                    model.selectedSection.setValue(1)
                }
            }
            20 -> (target as PaymentDetailActivity).onBackPressedDispatcher.onBackPressed()
            21 -> {
                val fragment = target as RecommendStoreSuccessFragment
                // Builds a map destination for the discover screen with its flag set. `build()` is
                // called for its effect and its result is not kept.
                val builder = MapDestinationBuilder(fragment.requireActivity())
                builder.destination = MapDestination.DISCOVER
                builder.flag = true
                builder.build()
            }
            22 -> (target as UserReferralCardView).onUserReferralCardClicked?.invoke()
            23 -> (target as WebViewActivity).onBackPressedDispatcher.onBackPressed()
            24 -> {
                val picker = target as ServerPickerPopup
                // The timestamp is only reset when a run starts, so every tap is measured against
                // the first tap of the run. For example, taps at 0, 2000 and 2900 ms count 1, 2
                // and 3, while a tap at 3001 ms starts a new run at 1.
                val now = System.currentTimeMillis()
                val lastTap = picker.timestamp
                // Taps more than three seconds apart restart the count.
                if (lastTap != 0L && now - lastTap <= 3000L) {
                    picker.tapCount++
                } else {
                    picker.timestamp = now
                    picker.tapCount = 1
                }
                // The popup opens only on the seventh counted tap. An eighth tap within the window
                // makes the count 8 and opens nothing.
                if (picker.tapCount == 7) {
                    val activity = picker.activity
                    // `"layout_inflater"` is the value of `Context.LAYOUT_INFLATER_SERVICE`.
                    val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
                    // Inflated with no parent, so the popup's size comes from the `PopupWindow`
                    // constructor below.
                    picker.popupView = inflater.inflate(R.layout.debug_build_pop_up, null)
                    if (picker.popupView != null) {
                        // The popup wraps its content horizontally and fills the parent
                        // vertically.
                        picker.popupWindow = PopupWindow(picker.popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        val popupView = picker.popupView!!
                        picker.confirmButton = popupView.findViewById<Button>(R.id.btnConfirm)
                        picker.cancelButton = popupView.findViewById<Button>(R.id.btnCancel)
                        picker.serverGroup = popupView.findViewById<RadioGroup>(R.id.rgServerSelector)
                        // The server list loads only when the activity is a `LifecycleOwner`. Its
                        // coroutine is then cancelled when that lifecycle is destroyed.
                        if (activity is LifecycleOwner) {
                            activity.lifecycleScope.launch { LoadServersJob(picker).run() }
                        }
                        // Confirm and cancel map to actions 0 and 1, each wrapped in a throttled
                        // listener so that repeated taps are damped.
                        picker.confirmButton?.setOnClickListener(ThrottledClickListener(ServerPickerAction(picker, 0)))
                        picker.cancelButton?.setOnClickListener(ThrottledClickListener(ServerPickerAction(picker, 1)))
                        // Focusability must be set before `showAtLocation`, because a
                        // `PopupWindow` applies it when shown.
                        picker.popupWindow!!.isFocusable = true
                        // The popup is centred over the anchor's window.
                        picker.popupWindow!!.showAtLocation(picker.anchor, Gravity.CENTER, 0, 0)
                        // Dims the background of the popup that is now on screen.
                        PopupUtils.dimPopupBackground(picker.popupWindow!!)
                    }
                }
            }
            25 -> (target as DiscoverLocationView).onLocationClick?.invoke()
            26 -> (target as ExpandableTextView).toggle()
            27 -> {
                val dialogFragment = target as PaymentErrorDialog
                // `dialog` is null when the fragment has no dialog, and the tap then does nothing.
                if (dialogFragment.dialog != null) {
                    dialogFragment.dialog!!.dismiss()
                }
            }
            28 -> {
                val searchView = target as SearchAndFilterView
                // Search state is reset before the filter callback runs.
                searchView.updateSearchState(false, false)
                val onFilterClick = searchView.onFilterClick
                if (onFilterClick != null) {
                    // The filters view is passed to the callback as its argument.
                    onFilterClick.invoke(searchView.binding.filtersBox)
                }
            }
            else -> LibraryClicks.inAppMessageModal(target as DefaultInAppMessageModalViewFactory, view)

        }
    }

}
