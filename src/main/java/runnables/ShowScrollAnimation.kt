package runnables

import android.view.animation.Animation
import app.databinding.ItemViewBinding
import com.app.tgtg.activities.itemview.ItemViewActivity

/** Starts [animation] on the item screen's bottom bar content, unless the screen is closing. */
class ShowScrollAnimation(private val activity: ItemViewActivity, private val binding: ItemViewBinding, private val animation: Animation, @Suppress("UNUSED_PARAMETER") kind: Int) : Runnable {
    override fun run() {
        if (!activity.isFinishing) binding.bottomNavContent.startAnimation(animation)
    }
}
