/*
 * A one-shot layout listener whose integer type decides what to do with target once view has been
 * laid out and its heights are known. It can start the donation screen's delayed slide-in, trigger
 * an item overlay, pass a root height to an item scroll view, or hide an image when a scroll
 * view's content is taller than the view. Each branch unregisters the listener, so the work runs
 * on the first layout pass only. Type 0 uses DonationActionHandler types 2 and 3 as its animation
 * callbacks.
 */
package app.donations

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.appcompat.widget.SlideAnimationRunnable
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ItemViewBinding
import app.databinding.ManufacturerItemDetailsBinding
import app.util2.AnimationCallbacks
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.customview.BottomFadingScrollView
import com.google.android.gms.internal.measurement.ViewHelpers

/**
 * Types 0 to 3 need target to be a DonationActivity, ItemViewActivity, ItemViewBinding and
 * ManufacturerItemDetailsBinding in that order; any other type needs an ImageView target and a
 * BottomFadingScrollView as view, or the casts throw.
 */
class DonationLayoutListener(
    private val type: Int,
    private val view: ViewGroup,
    private val target: Any,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (type) {
            0 -> {
                // Removed first so that the padding change below, which can cause another layout
                // pass, does not repeat the setup.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val activity = target as DonationActivity
                val binding = activity.binding
                val container = binding.containerHolder
                // This local target shadows the constructor property and refers to the container
                // layout for the rest of the branch.
                val target = container.container as ConstraintLayout

                val mainLooper = Looper.getMainLooper()
                ViewHelpers.setVerticalPadding(target, 0, binding.root.height, 7)
                // Starts one and a half root heights below its resting place, so with a 1000 px
                // root it begins 1500 px down, beyond the root's bottom edge.
                val animation = TranslateAnimation(
                    0f, 0f, (binding.root.height * 1.5).toFloat(), 0f,
                )

                animation.duration = 500
                // The two handlers, of types 2 and 3, reach onAnimationEnd and make the content
                // view and the image view visible.
                animation.setAnimationListener(
                    AnimationCallbacks(
                        DonationActionHandler(activity, 2),
                        DonationActionHandler(activity, 3),
                    ),
                )
                // The slide starts on the main looper 500 ms after this layout pass rather than
                // immediately.
                Handler(mainLooper).postDelayed(
                    SlideAnimationRunnable(activity, animation, 14),
                    500,
                )
            }
            1 -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                ItemViewActivity.animateOverlay(target as ItemViewActivity, true)
            }
            2 -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val itemViewBinding = target as ItemViewBinding
                // Root height is only meaningful after layout, which is why this waits for the
                // callback.
                ViewHelpers.setVerticalPadding(itemViewBinding.itemViewScrollView, 0, itemViewBinding.root.height, 7)
            }
            3 -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val itemDetailsBinding = (target as ManufacturerItemDetailsBinding)
                ViewHelpers.setVerticalPadding(itemDetailsBinding.itemViewScrollViewMnu, 0, itemDetailsBinding.root.height, 7)
            }
            else -> {
                (view as BottomFadingScrollView).apply {
                    // A 600 px child with 20 px top and bottom padding needs 640 px, so a 500 px
                    // scroll view hides the image; with no child, the image is left alone.
                    getChildAt(0)?.let { child ->
                        if (height < child.height + paddingTop + paddingBottom) {
                            (target as ImageView).visibility = View.GONE
                        }
                    }
                }.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

}
