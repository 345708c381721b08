/*
 * Implements one Function1 that holds a receiver, an integer case selector and an argument, and
 * runs one of many unrelated UI callbacks chosen by caseId. invoke handles layout placement,
 * navigation options, cancellation, in-app updates, lazy list content, search results, constraints
 * and focus state itself. Cases whose input is a View pass it on to onClick, which switches on the
 * same caseId. Receiver and argument are cast to whatever type each case expects, so a caseId
 * paired with the wrong objects fails with a ClassCastException only when the callback runs.
 * Instances keep no state of their own; each case changes only objects reached through receiver,
 * argument, p1 or AppPreferences.
 */
package app.lambda

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.CancellationSignal
import android.text.Editable
import android.view.View
import android.webkit.URLUtil
import android.widget.PopupWindow
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.fragment.NavHostFragment
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.HelpCenterActivity
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.itemview.ItemViewViewModel
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
import com.app.tgtg.activities.login.terms.TermsConsentView
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.rating.RatingActivity
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.manufacturer.ItemDetailsFaqItem
import com.app.tgtg.model.remote.voucher.Voucher
import com.google.android.material.textfield.TextInputEditText
import app.ui.layout.GlobalLayoutHandler
import itemview.ItemViewAnimationRunnable
import app.animation.ItemViewActionListener
import itemview.ItemViewClickListener
import app.itemview.FoodHandlingInfoView
import app.databinding.ItemViewBinding
import app.databinding.EmailCodeAccessBinding
import app.databinding.collectionCode
import app.main.handlers.VoucherClickHandler
import app.session.AppPreferences
import app.util.AppUtils
import app.util.ResultsState
import app.obnedor.ui.ConfirmPopup
import app.hilt.activity.BaseHiltActivity
import appupdate.InAppUpdateActivity
import app.di.NavigationHelper
import itemmodules.ItemInfoClickedCallback
import itemmodules.BaseModuleView
import app.rating.AppRatingType
import app.browse.map.BrowseMapFragment
import rows.FavoriteItemRow
import favorites.FavoriteItemViewHolder
import app.ui.discover.SearchScrollState
import discover.DiscoverFragment
import app.discover.FilterResetAction
import app.filters.EmptyStateWithFilters
import app.filters.EmptyStateWithOtherFilters
import app.filters.EmptyStateDefault
import app.listitems.EmptyStateItem
import app.listitems.QuickTipItem
import app.storeinfo.StoreAddressView
import app.storeinfo.StoreWebsiteView
import app.helpcenter.HelpCenterState
import app.lazylist.TopicItemContent
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.install.model.AppUpdateType
import androidx.constraintlayout.core.state.WidgetFrame
import app.shared.FrameLayerBlock
import app.shared.util.SharedUtils
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.Job
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.TimeUnit

/**
 * receiver is usually the owning activity, view, fragment or state holder, and argument is the
 * extra value the callback needs. Both are typed Any?, so each case's casts set the real contract
 * for a given caseId.
 */
class DispatchLambda(
    val receiver: Any?,
    val caseId: Int,
    val argument: Any?
) : Function1<Any?, Any?> {

    /**
     * Fixes caseId at 18, which selects the store-item click handler in onClick. Note that the
     * parameter order is reversed from the primary constructor: argument comes first here.
     */
    constructor(argument: List<*>, receiver: ItemInfoClickedCallback) : this(receiver, 18, argument)

    /**
     * Returns Unit for every case except 9, which returns whatever the wrapped function returns.
     * The View cases return Unit because onClick does.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                // Case 0 is a Compose placement block: each measurable is placed at the position
                // its solved ConstraintLayout frame records.
                val placementScope = p1 as Placeable.PlacementScope
                val measurer = receiver as LayoutScopeBase
                val measurables = argument as List<*>
                val frameCache = measurer.frameCache
                // Fill the frame cache from the solved widgets on the first layout pass
                if (frameCache.isEmpty()) {
                    // Only children whose companionWidget is a Measurable are cached, and the
                    // cache is keyed by that measurable, so the lookups below match the
                    // measurables list.
                    for (widget in measurer.root.children) {
                        val companion = widget.companionWidget
                        if (companion !is Measurable) {
                            continue
                        }
                        val frame = widget.frame
                        val frameWidget = frame.widget
                        // When the frame has a widget, left and top come from the widget's solved
                        // coordinates and the remaining attributes from the widget's own frame,
                        // all before the snapshot is stored.
                        if (frameWidget != null) {
                            frame.left = frameWidget.getX()
                            frame.top = frameWidget.getY()
                            frameWidget.getX()
                            frameWidget.getY()
                            frame.updateAttributes(frameWidget.frame)
                        }
                        // A new WidgetFrame built from the current frame is stored. The cache is
                        // filled only while it is empty, so later passes reuse these entries.
                        frameCache[companion] = WidgetFrame(frame)
                    }
                }
                // With an empty list, lastIndex is -1 and nothing is placed.
                val lastIndex = measurables.size - 1
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        val next = index + 1
                        val measurable = measurables[index] as Measurable
                        // Placement stops at the first measurable that has no cached frame; none
                        // of the measurables after it are placed.
                        val frame = frameCache[measurable] ?: break
                        // NaN marks a transform field that was never set. If all nine are NaN, a
                        // plain place at the offset is enough. If even one is set, for example
                        // alpha 0.5, the layer path below is used so the transform is applied.
                        val isDefaultTransform = frame.rotationX.isNaN() && frame.rotationY.isNaN() &&
                                frame.rotationZ.isNaN() && frame.translationX.isNaN() &&
                                frame.translationY.isNaN() && frame.translationZ.isNaN() &&
                                frame.scaleX.isNaN() && frame.scaleY.isNaN() && frame.alpha.isNaN()
                        val placeables = measurer.placeables
                        if (isDefaultTransform) {
                            val left = frameCache[measurable]!!.left
                            val top = frameCache[measurable]!!.top
                            val placeable = placeables[measurable]
                            // A measurable with no placeable yet is skipped, and the loop still
                            // moves on to the next index.
                            if (placeable != null) {
                                with(placementScope) {
                                    placeable.place(IntOffset(left, top))
                                }
                            }
                        } else {
                            // The layer block is built from the same frame, so it applies that
                            // frame's rotation, translation, scale and alpha.
                            val layerBlock = FrameLayerBlock(8, frame)
                            val left = frameCache[measurable]!!.left
                            val top = frameCache[measurable]!!.top
                            // An unset translationZ places at z 0; a translationZ of 4.0 places at
                            // z 4.0.
                            val zIndex = if (frame.translationZ.isNaN()) 0.0f else frame.translationZ
                            val placeable = placeables[measurable]
                            if (placeable != null) {
                                with(placementScope) {
                                    placeable.placeWithLayer(left, top, zIndex, layerBlock)
                                }
                            }
                        }
                        // Same as iterating over 0..lastIndex, but it ends early through the break
                        // above.
                        if (next > lastIndex) {
                            break
                        }
                        index = next
                    }
                }
                Unit
            }
            2 -> {
                // Case 2 configures NavOptions: the default animations are always set, and popping
                // is considered only when the destination is a NavGraph.
                val builder = p1 as NavOptionsBuilder
                builder.anim(androidx.lifecycle.OptionBlocks.defaultAnimations)
                val destination = receiver as NavDestination
                // Plain destinations keep popUpToStart false and are pushed onto the back stack
                // without popping anything.
                var popUpToStart = false
                if (destination is NavGraph) {
                    val navController = argument as NavController
                    // Only pop up when the current destination's parent is not part of this graph's hierarchy
                    popUpToStart = generateSequence<NavDestination>(destination) { it.parent }
                        .none { it == navController.currentDestination?.parent }
                }
                if (popUpToStart) {
                    // findStartDestination walks through nested graphs to their innermost start
                    // destination, so the back stack is cleared down to the actual first screen of
                    // the controller's graph.
                    val startId = (argument as NavController).graph.findStartDestination().id
                    builder.popUpTo(startId, androidx.lifecycle.OptionBlocks.saveStateOnPopUp)
                }
                Unit
            }
            5 -> {
                // Case 5 cancels the CancellationSignal first and then the coroutine Job, so both
                // the platform operation and the coroutine waiting on it stop together.
                val signal = receiver as CancellationSignal
                signal.cancel()
                (argument as Job).cancel(null)
                Unit
            }
            6 -> {
                // Case 6 receives the result of an in-app update check for a BaseHiltActivity.
                val updateInfo = p1 as AppUpdateInfo
                run update@{
                    // The update flow starts only when an update is available and allowed as an
                    // immediate update. In every other case, including a SendIntentException, the argument
                    // intent is started and the activity finishes.
                    if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                        try {
                            val activity = receiver as BaseHiltActivity
                            // The activity receives the outcome of the update flow under the
                            // request code passed here.
                            activity.updateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, activity, 1268)
                            // Leaving the labelled block skips the fallback below, so the activity
                            // stays open while the update runs.
                            return@update
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        }
                    }
                    // Fallback: start the intent carried in argument and close the current
                    // activity.
                    val activity = receiver as BaseHiltActivity
                    activity.startActivity(argument as Intent)
                    activity.finish()
                }
                Unit
            }
            7 -> onClick(p1 as View)
            8 -> {
                // Case 8 adds one lazy item per help-center topic. The count is read once, when
                // this block runs, and every item is drawn by the same TopicItemContent with the
                // state and view model.
                val scope = p1 as LazyListScope
                val state = receiver as HelpCenterState
                val size = state.topics.size
                val model = argument as HelpCenterViewModel
                val content = composableLambdaInstance(-727192335, true, TopicItemContent(state, 1, model))
                // No keys and no content type are supplied, so items are identified only by
                // position.
                scope.items(size, null, { null }) { content(this, it, currentComposer, 0) }
                Unit
            }
            9 -> {
                // Case 9 looks up the element at the given index in the argument list and passes
                // it to the receiver function. An index outside the list throws.
                val index = (p1 as Number).toInt()
                (receiver as Function1<Any?, Any?>).invoke((argument as List<*>)[index])
            }
            10 -> {
                // Case 10 runs once the item is loaded. The !! on the item means it must already
                // be set in the view model.
                val activity = receiver as ItemViewActivity
                val item = (argument as ItemViewViewModel).item.value!!
                if (AppUtils.isSpecialItem(item)) {
                    val binding = activity.binding
                    val bottomNav = binding.bottomNav
                    // Special items only wait for the next global layout of the bottom navigation;
                    // the tooltip and widget handling below do not apply to them.
                    bottomNav.viewTreeObserver.addOnGlobalLayoutListener(
                        GlobalLayoutHandler(bottomNav, binding, activity, 1)
                    )
                } else {
                    // A missing preference reads as 0, so the first non-favourite view always
                    // shows the tooltip. If it was last shown eight days ago it shows again; if
                    // shown three days ago, it is hidden.
                    val addToFavorites = !item.favorite
                    val currentTimeMillis = System.currentTimeMillis()
                    // The tooltip is shown at most once every seven days
                    if (addToFavorites && currentTimeMillis
                        - AppPreferences.userSettings
                            .getLong(AppPreferences.currentUserId + "_addToFavoritesToolTipShownItemView", 0L)
                        > TimeUnit.DAYS.toMillis(7L)
                    ) {
                        // The timestamp is saved before the animation runs, so the seven-day
                        // window starts from this view.
                        AppPreferences.userSettings.edit()
                            .putLong(
                                AppPreferences.currentUserId + "_addToFavoritesToolTipShownItemView",
                                System.currentTimeMillis()
                            )
                            .apply()
                        val toolTip = activity.binding.toolTipLayout.toolTip
                        // The tooltip starts transparent and 20 px higher. After a 1 s delay it
                        // fades and slides into place over 400 ms, and then
                        // ItemViewAnimationRunnable runs.
                        toolTip.alpha = 0f
                        toolTip.translationY = -20f
                        toolTip.visibility = View.VISIBLE
                        val animator = toolTip.animate()
                        animator.setDuration(400L)
                        animator.alpha(1f)
                        animator.translationY(0f)
                        animator.setStartDelay(1000L)
                        animator.withEndAction(ItemViewAnimationRunnable(toolTip, 0))
                        animator.start()
                    } else {
                        activity.binding.toolTipLayout.toolTip.visibility = View.GONE
                    }
                    // The favourites widget is refreshed only when the screen was opened with
                    // openedFrom equal to "Widget".
                    val openedFrom = activity.viewModel.savedStateHandle.get<String>("openedFrom")
                    if (openedFrom != null) {
                        if (openedFrom == "Widget") {
                            activity.viewModel.favouriteWidgetRepository.update()
                        }
                    }
                }

                // The dynamic-pricing block applies to special and ordinary items alike.
                if (item.information.dynamicPriceInfo != null) {
                    activity.binding.priceView.ivDynamicPricingAnimated.visibility = View.VISIBLE
                    activity.binding.priceView.ivDynamicPricingAnimated.setOnClickListener(
                        ItemViewActionListener(activity, 0)
                    )
                    val userSettings = AppPreferences.userSettings
                    // currentUserId is loaded from settings when unset, so the per-user key is not
                    // built with a null prefix.
                    if (AppPreferences.currentUserId == null) {
                        AppPreferences.currentUserId = AppPreferences.settings.getString("currentUserId", null)
                    }
                    // The flag defaults to false, so updateLayoutLater(false) runs on the first
                    // such item for each user. Setting the flag afterwards keeps later items from
                    // triggering it again.
                    if (!AppUtils.getBooleanPref(
                            AppPreferences.currentUserId,
                            "_isDynamicPricingPopupShown",
                            userSettings,
                            false
                        )
                    ) {
                        activity.updateLayoutLater(false)
                        val editor = AppPreferences.userSettings.edit()
                        if (AppPreferences.currentUserId == null) {
                            AppPreferences.currentUserId = AppPreferences.settings.getString("currentUserId", null)
                        }
                        editor.putBoolean(AppPreferences.currentUserId + "_isDynamicPricingPopupShown", true).apply()
                    }
                }

                // The impression is logged on every run. The deeplink id may be null when the
                // screen was not opened from a link.
                val deeplinkId = activity.viewModel.savedStateHandle.get<String>("deeplink_id")
                activity.viewModel.logItemImpression(item, deeplinkId)
                Unit
            }
            11 -> onClick(p1 as View)
            12 -> {
                // Case 12 watches the code field and submits once the text is longer than five
                // characters, for example a six-character code. The code is read from the
                // TextInputEditText in argument, not from p1.
                val text = p1 as Editable
                if (text.length > 5) {
                    val activity = receiver as EmailCodeAccessActivity
                    // The loading view is shown before the submit call, and the keyboard is hidden
                    // afterwards.
                    activity.binding.loadingView.visibility = View.VISIBLE
                    activity.viewModel().submitCode((argument as TextInputEditText).text.toString())
                    SharedUtils.hideKeyboard(activity)
                }
                Unit
            }
            13 -> onClick(p1 as View)
            14 -> {
                // Case 14 handles a link tap in the terms view. A country must be chosen and the
                // device must be online before anything opens.
                val url = p1 as String
                val view = receiver as TermsConsentView
                val activity = argument as Activity
                if (view.selectedCountry == null) {
                    Toast.makeText(view.context, R.string.terms_choose_country_toast, Toast.LENGTH_LONG).show()
                } else {
                    val context = view.context
                    if (SharedUtils.isNetworkConnected(context)) {
                        // The URL is matched against the selected country's privacy and terms
                        // URLs. A URL that matches neither does nothing.
                        if (url == view.selectedCountry!!.privacyUrl) {
                            NavigationHelper.openWebView(activity, "privacy", url, R.string.webview_privacy_title)
                        } else if (url == view.selectedCountry!!.termsUrl) {
                            NavigationHelper.openWebView(
                                activity,
                                "termsAndConditions",
                                url,
                                R.string.webview_terms_and_condition_title
                            )
                        }
                    } else {
                        Toast.makeText(
                            view.context,
                            R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                Unit
            }
            15 -> onClick(p1 as View)
            16 -> onClick(p1 as View)
            17 -> onClick(p1 as View)
            18 -> onClick(p1 as View)
            19 -> onClick(p1 as View)
            20 -> {
                // Case 20 handles a page of search results. The BooleanRef in receiver selects the
                // no-results path.
                val results = p1 as ArrayList<*>
                if ((receiver as kotlin.jvm.internal.Ref.BooleanRef).element) {
                    val fragment = argument as SearchScrollState
                    val filterState = fragment.filtersViewModel.filters.state
                    // Active filters take priority over other filters. Each variant gets a
                    // FilterResetAction with its own mode, and the default state has no reset
                    // action.
                    if (filterState.hasActiveFilters()) {
                        val resetAction = FilterResetAction(fragment, 1)
                        fragment.showEmptyState(EmptyStateWithFilters(resetAction))
                    } else if (filterState.hasOtherFilters()) {
                        val resetAction = FilterResetAction(fragment, 2)
                        fragment.showEmptyState(EmptyStateWithOtherFilters(resetAction))
                    } else {
                        fragment.showEmptyState(EmptyStateDefault)
                    }
                    fragment.searchViewModel.setResultState(ResultsState.NO_RESULTS)
                } else {
                    val fragment = argument as SearchScrollState
                    val page = fragment.page
                    val adapter = fragment.resultsAdapter
                    // Page 1 clears the adapter and replaces its content; later pages only append.
                    if (page == 1) {
                        adapter.clear()
                        if (results.isEmpty()) {
                            val title = fragment.getString(R.string.discover_search_no_stores_title)
                            val description = fragment.getString(R.string.discover_search_no_stores_description)
                            adapter.emptySection.update(Arrays.asList(EmptyStateItem(title, description)))
                        } else {
                            adapter.addAll(results)
                            // With 12 results the quick tip goes in at index 4, so it becomes the
                            // fifth row. With 4 or fewer results no tip is added.
                            if (results.size >= 5) {
                                val position = Math.min(4, results.size)
                                val tip = fragment.getString(R.string.item_list_favorite_quicktip)
                                adapter.add(position, QuickTipItem(tip, R.drawable.gfx_heart_icon_small))
                            }
                        }
                    } else {
                        adapter.addAll(results)
                    }
                    val binding = fragment.binding!!
                    binding.resultsContainer.visibility = View.VISIBLE
                    binding.resultsList.visibility = View.VISIBLE
                    fragment.footerAdapter.removeAll()
                    fragment.binding!!.errorView.visibility = View.GONE
                    // The count covers only this page. Five or fewer results, including an empty
                    // page 1 or a short page 2, report FEW_RESULTS; six or more report
                    // FULL_RESULTS.
                    fragment.searchViewModel.setResultState(
                        if (results.size <= 5) ResultsState.FEW_RESULTS else ResultsState.FULL_RESULTS
                    )
                }
                Unit
            }
            21 -> onClick(p1 as View)
            22 -> onClick(p1 as View)
            23 -> onClick(p1 as View)
            24 -> onClick(p1 as View)
            25 -> onClick(p1 as View)
            26 -> {
                // Case 26 stretches the constrained element vertically between the receiver's
                // bottom and the argument's top.
                val scope = p1 as ConstrainScope
                scope.top.linkTo((receiver as ConstrainedLayoutReference).bottom, 0.dp)
                val anchor = (argument as ConstrainedLayoutReference).top
                scope.bottom.linkTo(anchor, 0.dp)
                scope.height = Dimension.fillToConstraints
                Unit
            }
            27 -> {
                // Case 27 keeps two flags opposite: the receiver state follows focus and the
                // argument state holds the inverse.
                val focusState = p1 as FocusState
                (receiver as MutableState<Boolean>).value = focusState.isFocused
                (argument as MutableState<Boolean>).value = !focusState.isFocused
                Unit
            }
            28 -> onClick(p1 as View)
            else -> onClick(p1 as View)
        }
    }

    /**
     * Handles the caseIds that invoke forwards with a View. Any caseId without its own branch
     * here, including 1, 3, 4 and anything above 28, falls to the store-website branch at the end.
     */
    fun onClick(view: View) {
        when (caseId) {
            7 -> {
                // Case 7 is an up-navigation handler for the help center.
                val activity = receiver as HelpCenterActivity
                val navController = (argument as NavHostFragment).navController
                // The activity finishes, with a slide-out animation, only when navigateUp() returns false.
                if (!navController.navigateUp()) {
                    activity.finish()
                    activity.overridePendingTransition(
                        R.anim.slide_in_from_left_to_right,
                        R.anim.slide_out_from_left_to_right
                    )
                }
            }
            11 -> {
                (receiver as DescriptionModuleView).context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(argument as String))
                )
            }
            13 -> {
                (receiver as PopupWindow).dismiss()
                (argument as EmailCodeAccessActivity).onBackPressedDispatcher.onBackPressed()
            }
            15 -> {
                // Case 15 hides the alert banner before opening the tapped order by its id and
                // type.
                val mainActivity = receiver as MainActivity
                mainActivity.hideAlertBanner()
                val navigator = mainActivity.navigator
                val order = argument as Order
                navigator.openOrder(order.orderId, order.orderType)
            }
            16 -> {
                val row = receiver as FavoriteItemRow
                val item = row.item
                val favoriteIcon = (argument as FavoriteItemViewHolder).favoriteIcon
                // The icon switches at once to the opposite of the item's current favourite flag.
                // Changing the item itself is left to onFavoriteClick.
                val isFavorite = !item.favorite
                favoriteIcon.setFavorite(isFavorite, true, false)
                row.onFavoriteClick.invoke(item)
            }
            17 -> {
                (receiver as BaseModuleView).subItemActionListener?.let {
                    (it as BrowseMapFragment).onSubItemExpanded(false)
                }
                val binding = argument as ItemViewBinding
                binding.favoritesTooltip.visibility = View.GONE
                binding.headerInfoContainer.visibility = View.VISIBLE
                binding.loadingContainer.visibility = View.VISIBLE
            }
            18 -> {
                // Case 18 needs at least one item. With two or more, the first item opens the
                // multiple-items flow; with exactly one, it opens that item.
                val storeItems = argument as List<*>
                if (storeItems.size > 1) {
                    (receiver as ItemInfoClickedCallback).subItemActionListener?.let {
                        (it as BrowseMapFragment).onMultipleItemsClicked(storeItems[0] as Item)
                    }
                } else {
                    (receiver as ItemInfoClickedCallback).subItemActionListener?.let {
                        (it as BrowseMapFragment).onItemClicked(storeItems[0] as Item)
                    }
                }
            }
            19 -> {
                (receiver as View).visibility = View.GONE
                val discoverPage = argument as DiscoverFragment
                discoverPage.scrollToPosition(0)
                discoverPage.getSharedViewModel().discoverState.isHintDismissed = true
            }
            21 -> {
                val activity = receiver as ManufacturerItemDetailsActivity
                val clickedItems = activity.clickedItems
                val item = argument as ItemDetailsFaqItem
                // Each event id is recorded at most once per activity, and null ids are never
                // recorded.
                if (!clickedItems.contains(item.eventId)) {
                    val eventId = item.eventId
                    if (eventId != null) {
                        activity.clickedItems.add(eventId)
                    }
                }
                val linkUrl = item.linkUrl
                var question = item.question
                if (SharedUtils.isNetworkConnected(activity)) {
                    // An invalid link does nothing, even when online. A missing question falls
                    // back to the description tab text, which is also used as the title resource.
                    if (URLUtil.isValidUrl(linkUrl)) {
                        val titleRes: Int? = R.string.item_view_description_tab_text
                        if (question == null) {
                            question = activity.getString(R.string.item_view_description_tab_text)
                        }
                        NavigationHelper.openWebView(activity, "faqItemManufacturer", linkUrl, titleRes, true, question)
                    }
                } else {
                    Toast.makeText(
                        activity,
                        R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            22 -> {
                // Case 22 opens the detail screen for the first voucher in the list, with the
                // toolbar shown and the button hidden. The list must not be empty.
                val handler = receiver as VoucherClickHandler
                val voucherDetailsList = argument as List<*>
                val navigator = handler.activity.navigator
                val voucher = voucherDetailsList[0] as Voucher
                val activity = navigator.activity
                val intent = Intent(activity, VoucherDetailActivity::class.java)
                intent.putExtra("voucher_id", voucher.id)
                intent.putExtra("show_toolbar", true)
                intent.putExtra("show_button", false)
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
            23 -> {
                // Case 23: a receiver code such as "12345" is longer than four characters and is
                // written into the field, but only when the field holds four or fewer.
                val code = receiver as String
                if (code.length > 4) {
                    val activity = argument as OrderActivity
                    // Only fill in the code when the field does not already hold one
                    if (activity.binding.collectionCode.codeInput.text.toString().length <= 4) {
                        activity.binding.collectionCode.codeInput.setText(code)
                    }
                }
            }
            24 -> {
                // Case 24 shows a confirmation popup with the food-handling message. The view's
                // context must be an Activity.
                val infoView = receiver as FoodHandlingInfoView
                val message = argument as String
                val popup = ConfirmPopup(infoView.context as Activity)
                popup.setTitleRes(R.string.item_view_description_food_handling_popup_title)
                popup.description = message
                popup.setPositiveTextRes(R.string.allergens_popup_positive_button)
                popup.show()
            }
            25 -> {
                val ratingView = receiver as ItemViewClickListener
                val order = argument as Order
                // The pending notification is cancelled and every rating view is made
                // non-clickable, so a second tap cannot launch the screen again.
                ratingView.localNotificationManager.cancel()
                for (ratingItem in ratingView.ratingViews) {
                    ratingItem.isClickable = false
                }
                val context = SharedUtils.findActivity(ratingView.context)
                val activity = context as InAppUpdateActivity
                val score = ratingView.rating.overall.score
                val source = AppRatingType.ORDER
                val intent = Intent(activity, RatingActivity::class.java)
                intent.putExtra("order", order)
                intent.putExtra("rating", score)
                intent.putExtra("source", source)
                // The chosen overall score and the order are passed to RatingActivity, and the
                // result comes back under this request code.
                activity.startActivityForResult(intent, 128)
                activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
            }
            28 -> {
                // Case 28 requires storeLocation to be set. Maps opens only when both an address
                // line and coordinates are present; otherwise the tap does nothing.
                val storeLocation = (receiver as StoreInformation).storeLocation!!
                if (storeLocation.address?.addressLine != null && storeLocation.latLngInfo != null) {
                    val context = (argument as StoreAddressView).context as Activity
                    val streetAddress = storeLocation.address.addressLine
                    val latitude = storeLocation.latLngInfo.latitude
                    val longitude = storeLocation.latLngInfo.longitude
                    NavigationHelper.openMaps(context, streetAddress, latitude, longitude)
                }
            }
            else -> {
                // Fallback for every other caseId: open the store website from the website view's
                // activity.
                val context = (receiver as StoreWebsiteView).context
                NavigationHelper.openWebsite(context as Activity, (argument as StoreInformation).website)
            }
        }
    }
}
