/*
 * On each animation frame, applies the animator's current integer value as bottom padding to the
 * map view and overlay and as bottom margin to the shadow image, so all three move together.
 */
package app.ui.callbacks

import android.animation.ValueAnimator
import android.widget.ImageView
import com.app.tgtg.activities.locationpicker.LocationPickerOverlay
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams

class ShadowPaddingUpdateListener(
    private val fragment: LocationPickerSheetFragment,
    private val animator: ValueAnimator,
    private val shadowParams: LayoutParams
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animationListener: ValueAnimator) {
        // The animator must yield Int values, e.g. one made with ValueAnimator.ofInt; any other
        // type makes these casts throw.
        fragment.mapView.setPadding(
            0, 0, 0, animator.animatedValue as Int
        )
        shadowParams.setMargins(
            0, 0, 0, animator.animatedValue as Int
        )
        // Reassigning the layout params makes the changed margin take effect; mutating
        // shadowParams alone does not request a new layout.
        fragment.binding.shadowImage.layoutParams = shadowParams
        fragment.binding.overlay.setPadding(
            0, 0, 0, animator.animatedValue as Int
        )
    }
}
