package androidx.appcompat.widget

import android.view.animation.Animation
import app.databinding.ManufacturerItemDetailsBinding
import com.app.tgtg.activities.donations.DonationActivity

/** Starts [animation] on a screen's sliding content: kind 14 the donation screen's, else a delivery item's. */
class SlideAnimationRunnable(private val target: Any, private val animation: Animation, private val kind: Int) : Runnable {
    override fun run() = when (kind) {
        14 -> (target as DonationActivity).binding.containerHolder.container.startAnimation(animation)
        else -> (target as ManufacturerItemDetailsBinding).contentView.startAnimation(animation)
    }
}
