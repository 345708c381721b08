/*
 * Finishes state changes on either a LocationPickerOverlay or an ItemViewActivity, with mode
 * choosing the target and the action. The activity constructor fixes mode 3. The overlay
 * constructor takes the caller's mode: 0 and 2 reset the animation fraction and mark the overlay
 * revealed or hidden at the end, and 1 ends distance changing. For the activity, start launches a
 * purchase countdown and end brings in the bottom navigation.
 */
package app.ui.callbacks

import android.animation.Animator
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.shared.util.SharedUtils
import itemview.ItemViewCountdownTimer as PurchaseCountdownTimer
import app.util2.DateFormats
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.locationpicker.LocationPickerOverlay

/**
 * Private, so mode and target are only paired through the two constructors below.
 */
class SwitchAnimatorListener private constructor(
    private val mode: Int,
    private val target: Any,
) : Animator.AnimatorListener {

    constructor(activity: ItemViewActivity) : this(mode = 3, target = activity)
    /**
     * Callers must pass 0, 1 or 2 here, since any other mode casts the target to ItemViewActivity.
     */
    constructor(overlay: LocationPickerOverlay, mode: Int) : this(mode = mode, target = overlay)

    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
            0 -> {
                (target as LocationPickerOverlay).apply {
                    animationFraction = 0F
                    isRevealed = true
                }
            }
            1 -> (target as LocationPickerOverlay).setChangingDistance(false)
            2 -> {
                (target as LocationPickerOverlay).apply {
                    animationFraction = 0F
                    isRevealed = false
                }
            }
            else -> {
                (target as ItemViewActivity).apply {
                    // The shadow appears at once while the content fades to full opacity over 500
                    // ms, moving a further 26dp along x with deceleration.
                    binding.bottomNavShadow.visibility = View.VISIBLE
                    binding.bottomNavContent
                        .animate()
                        .alpha(1F)
                        .translationXBy(SharedUtils.dpToPx(26).toFloat())
                        .setInterpolator(DecelerateInterpolator())
                        .setDuration(500)
                        .start()
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationStart(animator: Animator) {
        when (mode) {
            0 -> {}
            1 -> {}
            2 -> {}
            else -> {
                (target as ItemViewActivity).apply {
                    // The countdown runs for the milliseconds left until the item's purchaseEnd;
                    // the !! throws if the item value is unset when the animation starts.
                    PurchaseCountdownTimer(
                        DateFormats.millisUntil(viewModel.item.value!!.purchaseEnd),
                        this,
                        1
                    ).start()
                }
            }
        }
    }
}
