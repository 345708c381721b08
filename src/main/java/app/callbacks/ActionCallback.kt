/*
 * Dispatches one callback object to many unrelated handlers, picking the handler by the integer
 * kind fixed at construction and casting target to the type that handler needs. invoke is the
 * entry point. It casts its argument per kind and then does one of three things: handles the
 * argument inline, forwards error-completion kinds 9, 12 and 25 to onError, or forwards clicks to
 * onViewClicked. The clicks are kinds 21, 22 and 26, plus every kind invoke does not list, which
 * includes 15 and 16. The handlers cover layout and graphics-layer updates, navigation, favorite
 * toggling, map setup and future completion. Only kind and target are held, so a pairing of kind
 * with the wrong target or argument type fails with ClassCastException at the cast.
 */
package app.callbacks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import itemview.downloadFile
import com.app.tgtg.activities.ServerMessageActivity
import com.app.tgtg.activities.charity.CharityDocumentsActivity
import com.app.tgtg.activities.deeplink.DeepLinkActivity
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.itemview.modules.ItemAddressModuleView
import com.app.tgtg.activities.locationpicker.LocationPickerViewModel
import com.app.tgtg.activities.login.LoginActivity
import com.app.tgtg.activities.login.SplashViewModel
import com.app.tgtg.activities.tabmepage.contactus.ContactUsActivity
import com.app.tgtg.activities.tabmepage.impact.orderList.OrderListActivity
import com.app.tgtg.activities.tabmepage.legal.LegalActivity
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.response.Item
import app.ui.binding.ViewUpdateConsumer
import app.databinding.ItemViewBinding
import androidx.lifecycle.viewModelScope
import app.navigation.ActivityNavigationEvent
import app.navigation.ActivityLaunchEvent
import app.ui.listeners.FavoriteToggler
import app.ui.listeners.FragmentFavorites
import app.ui.listeners.ItemViewModel
import helpcenter.HelpCenterItemKey
import android.view.animation.BounceInterpolator
import itemview.SoldOutFavoriteRunnable
import app.lambda.DispatchLambda
import location.LocationResultHandler
import logging.AppLog as ErrorLogger
import i9.CameraUpdateInfo
import wc.MapAdapter
import menu.MenuAction
import menu.MenuItem
import menu.OpenContactUs
import menu.OpenDestination
import menu.OpenDetails
import menu.OpenLink
import menu.OpenSection
import menu.OpenSubDestination
import menu.OpenUrl
import app.di.NavigationHelper
import app.ui.callbacks.LocationPickerSheetFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.session.AppPreferences
import androidx.navigation.fragment.findNavController
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import b9.BaseFragment
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.CancellationException

/**
 * Single-argument callback whose behaviour is chosen by [kind]; [target] is the object the chosen callback acts on.
 */
class ActionCallback(
    val kind: Int,
    val target: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Reached only through invoke. The clicked view itself is never read; each branch works on
     * target alone. Because invoke sends unlisted kinds here, an unknown kind lands in the
     * favorite-toggle else branch.
     */
    fun onViewClicked(view: View) {
        when (kind) {
        15 -> {
            val activity = target as ServerMessageActivity
            // The URL is saved before leaving so the same message can be recognised later; a null
            // URL leaves the stored value untouched.
            val serverMessageUrl = activity.serverMessageUrl
            if (serverMessageUrl != null) {
                val appsettings = AppPreferences.appsettings
                app.util2.PreferenceEditor.putString(appsettings, "lastSeenServerMessageUrl", serverMessageUrl)
            }
            if (activity.openStore) {
                // The market: URI is tried first, and if no installed app handles it,
                // ActivityNotFoundException triggers the http store page instead.
                try {
                    activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.shopapp")))
                } catch (exception: ActivityNotFoundException) {
                    activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.example.shopapp")))
                }
            } else {
                // When no store hand-off is wanted, the screen closes through the back dispatcher,
                // so any registered back callbacks still run.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            return Unit
        }

        16 -> {
            (target as CharityDocumentsActivity).onBackPressedDispatcher.onBackPressed()
            return Unit
        }

        21 -> {
            // The download starts only if item, information, additionalItemProperties and
            // attachmentUrl are all non-null; a missing link anywhere makes the click a no-op.
            val viewModel = (target as ItemViewActivity).viewModel
            val item = viewModel.item.value
            if (item != null) {
                val information = item.information
                if (information != null) {
                    val additionalItemProperties = information.additionalItemProperties
                    if (additionalItemProperties != null) {
                        val attachmentUrl = additionalItemProperties.attachmentUrl
                        if (attachmentUrl != null) {
                            // The loading flag is set on the calling thread before the coroutine
                            // is launched, so the UI can show progress at once. The download runs
                            // on Dispatchers.IO inside viewModelScope and is cancelled when the
                            // ViewModel is cleared.
                            viewModel.attachmentLoading.value = true
                            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.downloadFile(attachmentUrl) }
                        }
                    }
                }
            }
            return Unit
        }

        22 -> {
            val itemAddressModuleView = (target as ItemAddressModuleView)
            val appCompatActivity = itemAddressModuleView.context as Activity
            // item, its store and storeId are asserted with !!, so a click before the module has
            // an item with a store id throws NullPointerException.
            val item = itemAddressModuleView.item!!
            NavigationHelper.openStore(appCompatActivity, item.store!!.storeId!!)
            (itemAddressModuleView.context as Activity).overridePendingTransition(com.app.tgtg.R.anim.slide_in_from_right_to_left, com.app.tgtg.R.anim.slide_out_from_right_to_left)
            return Unit
        }

        26 -> {
            (target as PopupWindow).dismiss()
            return Unit
        }

        else -> {
            // Order matters here. The Item is flipped and its icon redrawn first, then the same
            // Item instance is handed to the fragment, and only then does the coroutine run
            // FavoriteToggler on the new value. Toggling twice quickly flips it back locally
            // before the first coroutine has run.
            val toggler = target as ItemViewModel
            val item = toggler.item
            item.favorite = !item.favorite
            toggler.binding.favIcon.setFavorite(item.favorite, true, false)
            val fragment = toggler.callback as FragmentFavorites
            fragment.onItemChanged(item)
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch { FavoriteToggler(viewModel, item).toggle() }
            return Unit
        }

        }
    }

    /**
     * p0 is null when the observed work finished normally. Kinds 9 and 12 still have cleanup to do
     * in that case, while the else branch acts only on a real error.
     */
    fun onError(p0: Throwable?) {
        when (kind) {
        9 -> {
            // A non-null error is published downstream as a Final state; the path cleanup below
            // runs in every case.
            if (p0 != null) {
                (target as s3.SingleProcessDataStore).downstreamFlow.setValue(s3.Final(p0))
            }
            val store = target as s3.SingleProcessDataStore
            // activeFiles is shared across instances, so removal is done under activeFilesLock,
            // the same lock other users of the set take.
            synchronized(s3.SingleProcessDataStore.activeFilesLock) {
                s3.SingleProcessDataStore.activeFiles.remove(store.file().absolutePath)
            }
            return Unit
        }

        12 -> {
            val worker = target as i5.JobListenableFuture
            // Normal completion requires the wrapped future to already be done; otherwise require
            // throws IllegalArgumentException.
            if (p0 == null) {
                require(worker.underlying.isDone())
            } else if (p0 is CancellationException) {
                // Cancellation is passed on as cancel(true), which may interrupt a running task.
                worker.underlying.cancel(true)
            } else {
                val future = worker.underlying
                // One level of wrapping is removed. A wrapper whose cause is an IOException fails
                // the future with that IOException, while an exception with no cause is used as
                // is.
                var cause = p0.cause
                if (cause == null) {
                    cause = p0
                }
                future.setException(cause)
            }
            return Unit
        }

        else -> {
            // The error is reported to the logger and to Timber under the APPSTART tag. postValue
            // lets this run off the main thread, and observers receive false on a later
            // main-thread pass.
            if (p0 != null) {
                ErrorLogger.exception(p0)
                val tree = timber.log.Timber.Forest
                tree.tag("APPSTART")
                tree.e(p0)
                (target as SplashViewModel).appStartEvent.postValue(false)
            }
            return Unit
        }

        }
    }

    /**
     * Returns Unit for most kinds. Kinds 1 and 10 return a Boolean, and kinds 3, 6 and 11 return
     * the value they compute.
     */
    override fun invoke(p0: Any?): Any? {
        when (kind) {
        0 -> {
            val owner = p0 as q1.AlignmentLinesOwner
            // Unplaced owners contribute nothing. A dirty owner is laid out first so that lineMap
            // holds current positions before they are copied.
            if (owner.isPlaced()) {
                if (owner.alignmentLines().dirty) {
                    owner.layoutChildren()
                }
                val lineMap = owner.alignmentLines().lineMap
                val alignmentLines = target as q1.AlignmentLines
                for (entry in lineMap.entries) {
                    // Each line is recorded at its owner-relative position against the owner's
                    // inner coordinator, then translated by the target's addAlignmentLine.
                    q1.AlignmentLines.addAlignmentLine(alignmentLines, entry.key as o1.AlignmentLine, (entry.value as Number).toInt(), owner.innerCoordinator())
                }
                // The walk goes outward through wrappedBy from the coordinator wrapping the child
                // up to, but not including, the target owner's inner coordinator. At each step it
                // adds lines defined by modifiers on the way. The !! assumes that chain reaches
                // the target before any null.
                var coordinator: q1.NodeCoordinator = owner.innerCoordinator().wrappedBy!!
                while (coordinator != alignmentLines.owner.innerCoordinator()) {
                    for (line in alignmentLines.alignmentLinesMap(coordinator).keys) {
                        q1.AlignmentLines.addAlignmentLine(alignmentLines, line as o1.AlignmentLine, alignmentLines.positionFor(coordinator, line), coordinator)
                    }
                    coordinator = coordinator.wrappedBy!!
                }
            }
            return Unit
        }

        1 -> {
            val state = p0 as w0.j_2
            (target as m0.g_2).b(state)
            return true
        }

        2 -> {
            val scope = p0 as androidx.compose.ui.platform.OwnerScope
            val delegate = target as androidx.compose.ui.platform.ReadObserver
            // A scope whose owner is no longer valid is skipped, so reads are never re-registered
            // for a detached node.
            if (scope.isValidOwnerScope()) {
                val snapshotObserver = delegate.owner.snapshotObserver
                val block = androidx.compose.ui.platform.ObservedBlock(delegate, scope)
                // Re-observes the scope's reads so that onReadsChanged fires again when any state
                // read by the block changes.
                snapshotObserver.observeReads(scope, delegate.onReadsChanged, block)
            }
            return Unit
        }

        3 -> {
            p0 as l0.q0_2
            val owner = target as androidx.compose.ui.platform.e1_2
            return v.l1_2(8, owner)
        }

        4 -> {
            val channel: kotlinx.coroutines.channels.SendChannel<Unit> = target as kotlinx.coroutines.channels.Channel<Unit>
            // trySend never suspends. If the channel is full or closed, the signal is dropped and
            // the result is ignored.
            channel.trySend(Unit)
            return Unit
        }

        5 -> {
            val semantics = p0 as t1.s_2
            t1.q_2.d(semantics, (target as t1.e_2).a)
            return Unit
        }

        6 -> {
            val request = p0 as a2.TypefaceRequest
            val resolver = target as a2.FontFamilyResolver
            // The copy keeps weight, style, synthesis and the cache key but passes null in the
            // first slot, and only the resolved value is returned.
            val copy = a2.TypefaceRequest(null, request.fontWeight, request.fontStyle, request.fontSynthesis, request.resourceLoaderCacheKey)
            return resolver.resolve(copy).value
        }

        7 -> {
            a0.l_2.x(p0)
            throw NullPointerException()
        }

        8 -> {
            val scope = p0 as b1.GraphicsLayerScope
            val params = target as o2.GraphicsLayerParams
            // NaN means "leave unchanged", so each field is copied only when it is a number. The
            // two pairs are set together: if only one of pivotFractionX and pivotFractionY is given, the other defaults to
            // 0.5f. For example, pivotFractionX = NaN and pivotFractionY = 0.2f passes (0.5f, 0.2f).
            if (!params.pivotFractionX.isNaN() || !params.pivotFractionY.isNaN()) scope.transformOrigin = androidx.compose.ui.util.packFloats(if (params.pivotFractionX.isNaN()) 0.5f else params.pivotFractionX, if (params.pivotFractionY.isNaN()) 0.5f else params.pivotFractionY)
            // Rotations, translations, shadow elevation and alpha are handled independently, each
            // one written only when it is not NaN.
            if (!params.rotationX.isNaN()) scope.rotationX = params.rotationX
            if (!params.rotationY.isNaN()) scope.rotationY = params.rotationY
            if (!params.rotationZ.isNaN()) scope.rotationZ = params.rotationZ
            if (!params.translationX.isNaN()) scope.translationX = params.translationX
            if (!params.translationY.isNaN()) scope.translationY = params.translationY
            if (!params.shadowElevation.isNaN()) scope.shadowElevation = params.shadowElevation
            // If either scaleX or scaleY is given, both scaleX and scaleY are written, and a missing one defaults to
            // 1.0f rather than keeping its current value.
            if (!params.scaleX.isNaN() || !params.scaleY.isNaN()) {
                scope.scaleX = if (params.scaleX.isNaN()) 1.0f else params.scaleX
                scope.scaleY = if (params.scaleY.isNaN()) 1.0f else params.scaleY
            }
            if (!params.alpha.isNaN()) scope.alpha = params.alpha
            return Unit
        }

        9 -> {
            onError(p0 as Throwable?)
            return Unit
        }

        10 -> {
            val key = p0 as String
            val controller = target as l4.u_2
            val d = controller.d
            // Collects the lists from every map value, appends d and prefixes the k list. It
            // returns true only when key is in none of them. With k = ["a"], d = ["b"] and one
            // value holding ["c"], key "x" gives true and "c" gives false.
            val values = (controller.h.value as Map<*, *>).values
            val destination = ArrayList<Any?>()
            for (element in values) {
                destination.addAll((element as l4.r_2).b)
            }
            val combined = destination + d
            return !((controller.k.value as List<*>) + combined).contains(key)
        }

        11 -> {
            val entry = p0 as l4.j_2
            val navigator = target as n4.j_2
            return j3.q_2(navigator, 1, entry)
        }

        12 -> {
            onError(p0 as Throwable?)
            return Unit
        }

        13 -> {
            p0 as IOException
            (target as i6.DiskLruCache).hasJournalErrors = true
            // The IOException is not rethrown; its only effect is setting hasJournalErrors.
            return Unit
        }

        14 -> {
            a0.l_2.x(p0)
            throw NullPointerException()
        }

        17 -> {
            // The argument is a string resource id, shown as a long toast before the hand-off to
            // login.
            val messageRes = (p0 as Number).toInt()
            val deepLinkActivity: Activity = (target as DeepLinkActivity)
            // The deep-link activity finishes after starting
            // LoginActivity, so it does not remain on the back stack. Both source extras are
            // written explicitly as null.
            Toast.makeText(deepLinkActivity, messageRes, Toast.LENGTH_LONG).show()
            val intent = Intent(deepLinkActivity, LoginActivity::class.java)
            intent.putExtra("FIRST_RUN", false)
            intent.putExtra("FROM_DEEP_LINK", null as Serializable?)
            intent.putExtra("FROM_WIDGET", null as Serializable?)
            deepLinkActivity.startActivity(intent)
            deepLinkActivity.finish()
            return Unit
        }

        18 -> {
            val action = p0 as MenuAction
            val baseFragment = (target as BaseFragment)
            // The first four action types all navigate by destinationId with no arguments.
            // findNavController throws IllegalStateException if the fragment is not hosted in a
            // navigation graph.
            if (action is OpenDestination) {
                baseFragment.findNavController().navigate(action.destinationId, null)
            } else if (action is OpenSubDestination) {
                baseFragment.findNavController().navigate(action.destinationId, null)
            } else if (action is OpenSection) {
                baseFragment.findNavController().navigate(action.destinationId, null)
            } else if (action is OpenDetails) {
                baseFragment.findNavController().navigate(action.destinationId, null)
            } else if (action is OpenContactUs) {
                val contactUsEntry = action.entry
                // Request codes are 1000 for contact-us and the order list and 2 for legal. They
                // are started on the activity, so results arrive in the activity's
                // onActivityResult. An action matching none of the branches does nothing.
                val activity = (baseFragment as Fragment).requireActivity()
                val intent = Intent(activity, ContactUsActivity::class.java)
                intent.putExtra("entryData", contactUsEntry)
                activity.startActivityForResult(intent, 1000)
                activity.overridePendingTransition(com.app.tgtg.R.anim.slide_in_from_right_to_left, com.app.tgtg.R.anim.slide_out_from_right_to_left)
            } else if (action is OpenLink) {
                val activity = (baseFragment as Fragment).requireActivity()
                NavigationHelper.openWebView(activity, action.title, action.url, null)
            } else if (action is OpenUrl) {
                val activity = (baseFragment as Fragment).requireActivity()
                activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(action.url)))
            } else if (action == MenuItem.ORDER_LIST) {
                val activity = (baseFragment as Fragment).requireActivity()
                activity.startActivityForResult(Intent(activity, OrderListActivity::class.java), 1000)
                activity.overridePendingTransition(com.app.tgtg.R.anim.slide_in_from_right_to_left, com.app.tgtg.R.anim.slide_out_from_right_to_left)
            } else if (action == MenuItem.LEGAL) {
                val activity = (baseFragment as Fragment).requireActivity()
                activity.startActivityForResult(Intent(activity, LegalActivity::class.java), 2)
                activity.overridePendingTransition(com.app.tgtg.R.anim.slide_in_from_right_to_left, com.app.tgtg.R.anim.slide_out_from_right_to_left)
            } else if (action == MenuItem.ACCOUNT) {
                BaseFragment.openAccountScreen(baseFragment)
            } else if (action == MenuItem.ACCOUNT_FIRST_OPTION) {
                BaseFragment.openAccountScreen(baseFragment, firstOption = true)
            } else if (action == MenuItem.ACCOUNT_SECOND_OPTION) {
                BaseFragment.openAccountScreen(baseFragment, secondOption = true)
            }
            return Unit
        }

        19 -> {
            val lazyListScope = (p0 as LazyListScope)
            val helpCenterViewModel = (target as HelpCenterViewModel)
            val items = helpCenterViewModel.items
            val itemKey = HelpCenterItemKey
            // One row is emitted per entry, with the count read once. A null key list means rows
            // are keyed by position, and the third argument supplies each row's content type.
            lazyListScope.items(items.size, null, DispatchLambda(itemKey, 9, items)::invoke, composableLambdaInstance(-632812321, true, b0.HelpCenterRow(items, 2, helpCenterViewModel)) as @Composable LazyItemScope.(Int) -> Unit)
            return Unit
        }

        20 -> {
            val isFavorite = (p0 as Boolean)
            val itemViewBinding = (target as ItemViewBinding)
            // The sold-out overlay is updated only while it is
            // shown. Its follow-up runnable waits 2000 ms after favoriting and runs immediately
            // after unfavoriting.
            if ((itemViewBinding.soldOutView.visibility) == (View.VISIBLE)) {
                val soldOutView = itemViewBinding.soldOutView
                soldOutView.binding.ibSoldOutFavorite.setFavorite(isFavorite, true, false)
                // The runnable is always posted through a new main-looper Handler, so even the 0
                // ms case runs on a later main-thread pass, not inline.
                Handler(Looper.getMainLooper()).postDelayed(SoldOutFavoriteRunnable(soldOutView, isFavorite, 0), if (isFavorite) 2000L else 0L)
            }
            // The main favorite icon is updated whether or not the sold-out overlay is visible.
            itemViewBinding.itemViewFavIcon.setFavorite(isFavorite, true, true)
            return Unit
        }

        21 -> {
            onViewClicked(p0 as View)
            return Unit
        }

        22 -> {
            onViewClicked(p0 as View)
            return Unit
        }

        23 -> {
            val adapter = p0 as MapAdapter
            val pickerView = target as LocationPickerSheetFragment
            // The adapter is stored and initialised before any camera update, since the consumer
            // below moves this map.
            pickerView.mapAdapter = adapter
            val context = pickerView.context
            (pickerView.mapAdapter as MapAdapter).initialize(context)
            val fragment = pickerView.viewFragment
            val model = fragment.viewModel
            val consumer = ViewUpdateConsumer(1, fragment)
            val userRepository = model.userRepository
            // Chooses the initial camera from preferences. Coordinates count as set only if both
            // differ from exactly 0.0, so a latitude of 0.0 with a longitude of 10.0 falls back to
            // the user's bounds.
            if ((AppPreferences.getSelectedLocation()) == ("Your location")) {
                if (AppPreferences.getLatitude() != 0.0 && AppPreferences.getLongitude() != 0.0) {
                    val info = LatLngInfo(AppPreferences.getLatitude(), AppPreferences.getLongitude())
                    consumer.accept(CameraUpdateInfo(info))
                } else {
                    val userBounds = userRepository.getUserData().parseUserBounds()
                    consumer.accept(CameraUpdateInfo(null, userBounds))
                }
                val resultHandler = LocationResultHandler(model, 3, consumer)
                val tracker = model.locationSettingsChecker.getLocationHelper()
                // A fresh location is requested only with permission. It runs in a new IO scope
                // that is not tied to the fragment's lifecycle, and the result goes to the handler
                // that feeds the same consumer.
                if (tracker.hasPermission()) {
                    CoroutineScope(Dispatchers.IO).launch { resultHandler(tracker.awaitLocation()) }
                }
            } else if ((AppPreferences.getSelectedLocation()) == ("Selected location")) {
                val info = LatLngInfo(AppPreferences.getLatitude(), AppPreferences.getLongitude())
                consumer.accept(CameraUpdateInfo(info))
            } else if (AppPreferences.getLatitude() != 0.0 && AppPreferences.getLongitude() != 0.0) {
                val info = LatLngInfo(AppPreferences.getLatitude(), AppPreferences.getLongitude())
                consumer.accept(CameraUpdateInfo(info))
            } else {
                val userBounds = userRepository.getUserData().parseUserBounds()
                consumer.accept(CameraUpdateInfo(null, userBounds))
            }
            fragment.viewModel
            // Without a selected location, the pin and its shadow are made invisible but keep
            // their layout space.
            if (!LocationPickerViewModel.hasSelectedLocation()) {
                val binding = fragment.sheet.binding
                binding.pinImage.visibility = View.INVISIBLE
                binding.shadowImage.visibility = View.INVISIBLE
            }
            run block23@ {
                // The use-marked-location button is shown with the apply-changes label only when
                // not editing and a location is selected. Every other case falls through to hiding
                // it.
                if (!fragment.isEditing) {
                    fragment.viewModel
                    if (LocationPickerViewModel.hasSelectedLocation()) {
                        fragment.sheet.showUseMarkedLocation()
                        fragment.sheet.setTextOnBtnUseMarkedLocation(com.app.tgtg.R.string.location_apply_changes_button)
                        return@block23
                    }
                }
                fragment.sheet.setUseMarkedLocationVisible(false)
            }
            (pickerView.mapAdapter as MapAdapter).show()
            pickerView.isMapReady = true
            // Handler() binds to the calling thread's looper, so this must run on a looper thread.
            // The marker runnable fires 500 ms after the map is shown and marked ready.
            Handler().postDelayed(h.LiftMarkerRunnable(pickerView, 19, adapter), 500L)
            return Unit
        }

        24 -> {
            // The incoming Animation is only cast, not used. Each call starts a new scale
            // animation on the icon, replacing any running one.
            p0 as Animation
            val tabIcon: View = (target as androidx.appcompat.widget.IncludedLayout).icon as AppCompatImageView
            // The icon scales from 90% to 100% in width and from 120% to 100% in height, with
            // the pivot at half its own width and 80% of its own height.
            // fillAfter keeps the final scale once the animation ends.
            val animation: Animation = ScaleAnimation(0.9f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f)
            animation.duration = 1000L
            animation.interpolator = BounceInterpolator()
            animation.fillAfter = true
            tabIcon.startAnimation(animation)
            return Unit
        }

        25 -> {
            onError(p0 as Throwable?)
            return Unit
        }

        26 -> {
            onViewClicked(p0 as View)
            return Unit
        }

        27 -> {
            val event = p0 as ActivityNavigationEvent
            if (event is ActivityLaunchEvent) {
                val fragment: Fragment = (target as Fragment)
                val activity = fragment.requireActivity()
                // The transition is applied right after starting the new activity. The current
                // activity is finished only when finishCurrent is set. Events other than
                // ActivityLaunchEvent are ignored.
                fragment.startActivity(event.createIntent(activity))
                (fragment.requireActivity()).overridePendingTransition(com.app.tgtg.R.anim.slide_in_from_right_to_left, com.app.tgtg.R.anim.slide_out_from_right_to_left)
                // finishAffinity closes the current activity and those below it in the task that
                // share its affinity, but only when clearTask is set.
                if (event.clearTask) {
                    androidx.core.app.ActivityCompat.finishAffinity(fragment.requireActivity())
                }
            }
            return Unit
        }

        28 -> {
            // A null argument throws NullPointerException at the !!. Otherwise the value is
            // written into the shared BooleanRef, so the code holding that ref sees it.
            val value = (p0 as Boolean?)!!
            val ref = (target as kotlin.jvm.internal.Ref.BooleanRef)
            ref.element = value
            return Unit
        }

        else -> {
            // Covers kinds 15 and 16 and any kind without its own branch, passing the argument on
            // as a View.
            onViewClicked(p0 as View)
            return Unit
        }

        }
    }
}
