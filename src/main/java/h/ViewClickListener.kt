package h

import android.view.View
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView

/** A click on a screen's view, by [kind]: 2 unfolds the item description of a [DescriptionModuleView], or folds it to 5 lines again. */
class ViewClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> with((target as DescriptionModuleView).binding) {
                val folded = description.maxLines == 5
                description.maxLines = if (folded) Int.MAX_VALUE else 5
                readMoreChevron.rotation = if (folded) 180f else 0f
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
