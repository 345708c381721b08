package androidx.appcompat.widget

import android.view.animation.Animation
import app.databinding.ManufacturerItemDetailsBinding

/** Starts [animation] on a screen's view, by [kind]: 15 the delivery item screen's bottom bar content. */
class j_2(private val target: Any, private val animation: Animation, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            15 -> (target as ManufacturerItemDetailsBinding).contentView.startAnimation(animation)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
