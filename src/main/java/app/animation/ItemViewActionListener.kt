package app.animation

import android.view.View
import com.app.tgtg.activities.itemview.ItemViewActivity

/** The item screen's dynamic-price badge: a tap brings up the dynamic pricing note, as the first load does. [kind] names the badge. */
class ItemViewActionListener(private val activity: ItemViewActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : View.OnClickListener {
    override fun onClick(view: View) = activity.updateLayoutLater(false)
}
