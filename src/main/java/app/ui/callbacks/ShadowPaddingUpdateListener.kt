package app.ui.callbacks

import android.animation.ValueAnimator
import android.widget.ImageView
import com.app.tgtg.activities.locationpicker.LocationPickerOverlay
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as d_2

class ShadowPaddingUpdateListener(
    private val fragment: LocationPickerSheetFragment,
    private val animator: ValueAnimator,
    private val shadowParams: d_2
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animationListener: ValueAnimator) {
        // The map, shadow margin and overlay get the same animated bottom inset each frame so they
        // stay aligned. animatedValue must be an Int.
        fragment.mapView.setPadding(
            0, 0, 0, animator.animatedValue as Int
        )
        shadowParams.setMargins(
            0, 0, 0, animator.animatedValue as Int
        )
        (fragment.binding.shadowImage as ImageView).layoutParams = shadowParams
        (fragment.binding.overlay as LocationPickerOverlay).setPadding(
            0, 0, 0, animator.animatedValue as Int
        )
    }
}
