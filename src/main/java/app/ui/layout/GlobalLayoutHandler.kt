/*
 * Runs one-time work after a view's layout pass, picking the work by type and casting target and
 * extra to what that work needs. Every branch first removes this listener from view's
 * ViewTreeObserver, so later layout passes do not run it again. The branches rebuild a row of
 * payment icons when the first or last icon is clipped, pad a scroll view and slide a bottom bar
 * in after a delay, size a description or header from measured heights, or decide whether to show
 * a loyalty banner and a one-time welcome dialog. The caller must pair type with matching target
 * and extra objects, because a mismatched cast throws ClassCastException.
 */
package app.ui.layout

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.support.v4.media.DialogViews
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util2.AnimationCallbacks
import androidx.viewbinding.ViewBindings
import app.databinding.DescriptionModuleBinding
import bindings.HeaderBinding
import app.databinding.ItemViewBinding
import app.databinding.ManufacturerItemDetailsBinding
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.activities.tabmepage.loyaltycard.LoyaltyCardView
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.PaymentDetailActivity
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.google.android.gms.internal.measurement.ViewHelpers
import app.shared.util.SharedUtils
import home.DialogCloseClickListener
import home.MainFragment
import home.MainFragmentBinding
import itemview.AnimationEndHandler
import app.seltaria.item.SharedLambda
import app.ui.listeners.ActionDispatcher
import app.obnedor.ui.PaymentOptionIconView
import paymentoptions.PaymentOptionsFragment
import runnables.ShowScrollAnimation
import app.session.AppPreferences
import app.util.AppUtils
import java.util.HashSet

/**
 * view is used only to unregister this listener; target and extra are read per type. For example,
 * type 1 expects an ItemViewBinding target and an ItemViewActivity extra, and any type outside 0
 * to 9 falls to the PaymentOptionsFragment branch.
 */
class GlobalLayoutHandler(val view: View, val target: Any?, val extra: Any?, val type: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    @Suppress("UNCHECKED_CAST")
    override fun onGlobalLayout() {
        when(type){
            0->{// PaymentIconsFragment
                // Unregister before doing the work, so a later layout pass, or the icon rebuild
                // below, does not trigger this branch again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val metrics = DisplayMetrics()
                (target as PaymentIconsFragment).requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
                val rect = Rect()
                val rect1 = Rect()
                // The container must hold at least one child: on an empty container getChildAt
                // returns null and the visibility check throws.
                val childAt = target.binding!!.container.getChildAt(0)
                val childAt1 = target.binding!!.container.getChildAt(target.binding!!.container.childCount - 1)
                // getLocalVisibleRect returns false when no part of the child is on screen, so a
                // clipped first or last icon means the row overflows and is rebuilt from extra.
                if (!childAt.getLocalVisibleRect(rect) || !childAt1.getLocalVisibleRect(rect1)) {
                    target.binding!!.container.removeAllViews()
                    // extra must be a HashSet of icon ids; a HashSet has no defined order, so the
                    // rebuilt icons may not keep their earlier order.
                    for (paymentMethod in extra as HashSet<Int>) {
                        val paymentOptionIconView = PaymentOptionIconView(target.requireActivity(), paymentMethod)
                        // WRAP_CONTENT width with weight 1f makes the LinearLayout share the
                        // leftover row width equally among the icons.
                        paymentOptionIconView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                        target.binding!!.container.addView(paymentOptionIconView)
                    }
                }
            }
            1 -> {// ItemViewActivity
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val binding = target as ItemViewBinding
                val scrollView = binding.itemViewScrollView
                val activity = extra as ItemViewActivity
                val addPaddingBottom = activity.viewModel.addPaddingBottom
                // The bottom padding keeps the last content visible above the bottom bar: a 120 px
                // bar gives 120 px, or 120 px plus dpToPx(26) when addPaddingBottom is set.
                ViewHelpers.setVerticalPadding(scrollView, 0, if (!addPaddingBottom) binding.bottomNavContent.height else binding.bottomNavContent.height + SharedUtils.dpToPx(26), 7)
                // The slide starts 1.5 times the bar height below its final place, so a 120 px bar
                // starts 180 px lower and moves up to 0.
                val startOffset = (binding.bottomNavContent.height * 1.5).toFloat()
                val animation: Animation = TranslateAnimation(0.0f, 0.0f, startOffset, 0.0f)
                animation.duration = 500L
                animation.setAnimationListener(AnimationCallbacks(AnimationEndHandler(activity, binding, 0), AnimationEndHandler(activity, binding, 1)))
                // The animation is not started here; it is handed to ShowScrollAnimation, which is
                // posted to the main thread after 500 ms, so the 500 ms slide begins only after
                // that delay.
                Handler(Looper.getMainLooper()).postDelayed(ShowScrollAnimation(activity, binding, animation, 5), 500L)
            }
            2->{// DescriptionModuleView
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val moduleView = target as DescriptionModuleView
                // A state of 0 means no line count has been stored yet. Once state holds the
                // description's lineCount, this block is skipped. Text with zero lines leaves
                // state at 0.
                if (moduleView.state == 0) {
                    val binding2 = extra as DescriptionModuleBinding
                    moduleView.state = binding2.description.lineCount
                    // Short descriptions (under 5 lines) hide the chevron and get an exact height,
                    // for example 3 lines at 48 px each gives 144 px. Longer ones are capped at 5
                    // lines and made clickable.
                    if (moduleView.state < 5) {
                        // INVISIBLE rather than GONE keeps the chevron's space, so the surrounding
                        // layout does not shift.
                        binding2.readMoreChevron.visibility = View.INVISIBLE
                        val descriptionView = binding2.description
                        descriptionView.height = descriptionView.lineCount * binding2.description.lineHeight
                    } else {
                        binding2.description.maxLines = 5
                        binding2.itemDescriptionLayout.setOnClickListener(h.ViewClickListener(2, moduleView))
                    }
                }
            }
            3->{// MainFragment
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val binding = target as MainFragmentBinding
                // This local view is the loyalty banner and shadows the listener's view, so the
                // visibility set at the end of this branch applies to the banner.
                val view: View = binding.cvLoyaltyBanner
                val fragment = extra as MainFragment
                val showBanner: Boolean
                // The banner needs a loyalty card on the user and business mode off. Without a
                // card, showBanner is false and the banner is hidden.
                if (fragment.getViewModel().repository.getUserData().mobileUserLoyaltyCard != null) {
                    // Business mode is read with a default of false, so an unset preference allows
                    // the banner.
                    showBanner = !AppPreferences.settings.getBoolean("isBusinessMode", false)
                } else {
                    showBanner = false
                }
                if (showBanner) {
                    val preferences = AppPreferences.prefs()
                    // The banner shows its stamps only when it has not been marked seen for the
                    // current user, the user has no active orders, the UI state does not hide it,
                    // and the stamp count is below 9. Otherwise it stays visible without this
                    // setup.
                    if (!AppUtils.getBooleanPref(AppPreferences.currentUserId, "_loyaltyCardBannerSeen", preferences, false)
                        && !fragment.getViewModel().repository.getUserData().hasActiveOrders && !fragment.getViewModel().uiState.hideLoyaltyBanner && fragment.getViewModel().repository.getLoyaltyStampCount() < 9) {
                        val loyaltyCardView = binding.cvLoyaltyBanner
                        loyaltyCardView.setStampCount(fragment.getViewModel().repository.getLoyaltyStampCount())
                        MainFragment.setLoyaltyBannerShown(fragment, true)
                        // The welcome dialog appears only at exactly one stamp, and only if its
                        // seen flag for the current user is still false.
                        if (fragment.getViewModel().repository.getLoyaltyStampCount() == 1) {
                            val preferences1 = AppPreferences.prefs()
                            if (!AppUtils.getBooleanPref(AppPreferences.currentUserId, "_loyaltyCardWelcomeDialogSeen", preferences1, false)) {
                                val inflater = LayoutInflater.from(fragment.context)
                                val fragmentBinding = fragment.binding!!
                                val dialogView = inflater.inflate(R.layout.loyalty_card_welcome_dialog, fragmentBinding.rootLayout, false)
                                // Resource id of the child view currently being looked up, reported if it is missing
                                var missingId = R.id.ivDialogClose
                                // Each required child is looked up in nested order, and missingId
                                // is moved forward before each lookup, so the first absent view is
                                // the one named in the exception below.
                                val ivDialogClose = ViewBindings.findChildViewById(dialogView, R.id.ivDialogClose) as ImageView?
                                if (ivDialogClose != null) {
                                    missingId = R.id.ivHeaderGraphic
                                    val ivHeaderGraphic = ViewBindings.findChildViewById(dialogView, R.id.ivHeaderGraphic) as ImageView?
                                    if (ivHeaderGraphic != null) {
                                        // The inflated root is cast to FrameLayout and passed to
                                        // DialogViews twice, once as its root and once as a
                                        // separate view.
                                        val layout = dialogView as FrameLayout
                                        missingId = R.id.tvDialogDescription1
                                        val tvDialogDescription1 = ViewBindings.findChildViewById(dialogView, R.id.tvDialogDescription1) as TextView?
                                        if (tvDialogDescription1 != null) {
                                            missingId = R.id.tvDialogDescription2
                                            val tvDialogDescription2 = ViewBindings.findChildViewById(dialogView, R.id.tvDialogDescription2) as TextView?
                                            if (tvDialogDescription2 != null) {
                                                missingId = R.id.tvDialogTitle1
                                                val tvDialogTitle1 = ViewBindings.findChildViewById(dialogView, R.id.tvDialogTitle1) as TextView?
                                                if (tvDialogTitle1 != null) {
                                                    missingId = R.id.tvDialogTitle2
                                                    val tvDialogTitle2 = ViewBindings.findChildViewById(dialogView, R.id.tvDialogTitle2) as TextView?
                                                    if (tvDialogTitle2 != null) {
                                                        val inflate = DialogViews(layout, ivDialogClose, ivHeaderGraphic, layout, tvDialogDescription1, tvDialogDescription2, tvDialogTitle1, tvDialogTitle2, 3)
                                                        val newDialog = AlertDialog.Builder(fragment.requireContext())
                                                        newDialog.setView(inflate.root as FrameLayout)
                                                        val create = newDialog.create()
                                                        val window = create.window
                                                        if (window != null) {
                                                            // ColorDrawable(0) is a fully transparent color, so
                                                            // only the inflated layout is drawn and the window's
                                                            // default dialog background is not.
                                                            window.setBackgroundDrawable(ColorDrawable(0))
                                                        }
                                                        // Touches outside the dialog and the back key do not
                                                        // close it; only the listeners set on its views can
                                                        // act.
                                                        create.setCanceledOnTouchOutside(false)
                                                        create.setCancelable(false)
                                                        (inflate.view3 as FrameLayout).setOnClickListener(null)
                                                        (inflate.view1 as ImageView).setOnClickListener(DialogCloseClickListener(create, fragment))
                                                        create.show()
                                                        // Banner visibility must be set before this early
                                                        // return, because the return skips the assignment at
                                                        // the end of the branch.
                                                        view.visibility = if (!showBanner) View.GONE else View.VISIBLE
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached only when one of the nested lookups returned null;
                                // getResourceName turns missingId into a readable resource name
                                // for the message.
                                throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(missingId))
                            }
                        }
                    }
                }
                // GONE removes the banner from layout entirely when showBanner is false. The
                // dialog path sets visibility above and returns before reaching this line.
                view.visibility = if (!showBanner) View.GONE else View.VISIBLE
            }
            4->{// MainFragment
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val mainFragment = target as MainFragment
                // The header height less 2 px is passed on, for example a 160 px header gives 158.
                mainFragment.updateHeaderHeight((extra as HeaderBinding).headerLayout.height - 2)
            }
            5->{// MainFragment
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val mainFragment2 = target as MainFragment
                // Same calculation as type 4, here for a second MainFragment use of this listener.
                mainFragment2.updateHeaderHeight((extra as HeaderBinding).headerLayout.height - 2)
            }
            6->{// ManufacturerItemDetailsActivity
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val binding3 = target as ManufacturerItemDetailsBinding
                val scrollView = binding3.itemViewScrollViewMnu
                val activity2 = extra as ManufacturerItemDetailsActivity
                val addPaddingBottom2 = activity2.viewModel.addPaddingBottom
                // Mirrors the type 1 padding rule, using contentView's height as the bottom bar
                // height.
                ViewHelpers.setVerticalPadding(scrollView, 0, if (!addPaddingBottom2) binding3.contentView.height else binding3.contentView.height + SharedUtils.dpToPx(26), 7)
                // A 200 px contentView gives a start offset of 300 px below the final position.
                val startOffset = (binding3.contentView.height * 1.5).toFloat()
                val animation2: Animation = TranslateAnimation(0.0f, 0.0f, startOffset, 0.0f)
                animation2.duration = 500L
                // Only the first callback slot gets an action; the second gets
                // SharedLambda.ignoreAnimation.
                animation2.setAnimationListener(AnimationCallbacks(ActionDispatcher(2, binding3), SharedLambda.ignoreAnimation))
                // As in type 1, the animation starts only inside the runnable posted 500 ms later
                // on the main thread.
                Handler(Looper.getMainLooper()).postDelayed(androidx.appcompat.widget.SlideAnimationRunnable(binding3, animation2, 15), 500L)
            }
            7->{// ManufacturerItemDetailsActivity
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (target as ManufacturerItemDetailsActivity).loadItemImages((extra as Item).information.manufacturerInformation?.faqList)
            }
            8->{
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // layout is null until the TextView has been measured and laid out, in which case
                // nothing happens.
                val layout = (target as TextView).layout
                if (layout != null) {
                    var lineCount = layout.lineCount
                    if (lineCount > 0) {
                        lineCount--
                        if (layout.getEllipsisCount(lineCount) > 0) {
                            (extra as TextView).visibility = View.VISIBLE
                        }
                    }
                }
            }
            9->{// PaymentDetailActivity
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val rect2 = Rect()
                val rect3 = Rect()
                val activity3 = target as PaymentDetailActivity
                val lastIndex = activity3.binding.container.childCount - 1
                val childAt2 = activity3.binding.container.getChildAt(0)
                val childAt0 = activity3.binding.container.getChildAt(lastIndex)
                // Besides a clipped first or last icon, differing widths of the first and last
                // icons also trigger a rebuild.
                if (!childAt2.getLocalVisibleRect(rect2) || !childAt0.getLocalVisibleRect(rect3) || childAt2.width != childAt0.width) {
                    activity3.binding.container.removeAllViews()
                    // Null entries and entries whose providerType is not exactly
                    // "adyenPaymentMethod" are skipped. For a kept entry, paymentType must be
                    // non-null or the !! throws.
                    for (methods in extra as List<PaymentMethods?>) {
                        if (methods != null && methods.providerType == "adyenPaymentMethod") {
                            val paymentType = methods.paymentType!!
                            val paymentOptionIconView3 = PaymentOptionIconView(activity3, paymentType.iconResId)
                            paymentOptionIconView3.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                            // Each icon is built from paymentType.iconResId with the same
                            // equal-weight parameters as in the other icon rows.
                            activity3.binding.container.addView(paymentOptionIconView3)
                        }
                    }
                }
            }
            else->{// PaymentOptionsFragment
                // This is the same icon-row check as type 0, except the binding is not
                // null-asserted here.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val metrics2 = DisplayMetrics()
                (target as PaymentOptionsFragment).requireActivity().windowManager.defaultDisplay.getMetrics(metrics2)
                val rect4 = Rect()
                val rect5 = Rect()
                val firstIcon = target.binding.container.getChildAt(0)
                val container = target.binding.container
                val lastIcon = container.getChildAt(container.childCount - 1)
                // As in type 0, the row is rebuilt only if the first or last icon has no visible
                // part, and extra must be a HashSet of icon ids.
                if (!firstIcon.getLocalVisibleRect(rect4) || !lastIcon.getLocalVisibleRect(rect5)) {
                    target.binding.container.removeAllViews()
                    for (paymentMethod2 in extra as HashSet<Int>) {
                        val paymentOptionIconView2 = PaymentOptionIconView(target.requireActivity(), paymentMethod2)
                        paymentOptionIconView2.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                        target.binding.container.addView(paymentOptionIconView2)
                    }
                }
            }
        }
    }
}
