package itemview

import android.view.View
import android.view.animation.Animation
import app.databinding.ItemViewBinding
import com.app.tgtg.activities.itemview.ItemViewActivity

/** The item screen's bottom bar slide-in: [kind] 0 shows the bar's content as it starts, else its shadow once it ends. */
class AnimationEndHandler(private val activity: ItemViewActivity, private val binding: ItemViewBinding, private val kind: Int) : (Animation) -> Any? {
    override fun invoke(animation: Animation): Any? {
        when (kind) {
            0 -> binding.bottomNavContent.visibility = View.VISIBLE
            else -> binding.bottomNavShadow.visibility = View.VISIBLE
        }
        return Unit
    }
}
