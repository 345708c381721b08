/*
 * Packs two ItemViewActivity callbacks into one two-argument function object chosen by kind. Kind
 * 0 forwards an analytics screen and its extras map to the view model. Any other kind handles a
 * MotionLayout state id.
 */
package itemview

import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import app.analytics.AnalyticsScreen

class ItemViewCallbacks(
  private val activity: ItemViewActivity,
  private val kind: Int,
) : (Any?, Any?) -> Any {
  override fun invoke(p1: Any?, p2: Any?): Any {
    when (kind) {
      0 -> {
        val screen = p1 as AnalyticsScreen
        val extras = p2 as Map<String, Any>
        activity.viewModel.trackEvent(screen, extras)
      }

      else -> {
        val layout = p1 as MotionLayout
        val id = p2 as Int
        // Only the end state is handled. While sharing, the footer height is animated; otherwise
        // the elevated view gets 10f elevation.
        if (id == R.id.item_view_end) {
          if (activity.viewModel.isSharing) {
            ItemViewActivity.animateFooterHeight(activity, true)
          } else {
            activity.binding.elevatedView.elevation = 10f
          }
        }
      }
    }
    // Both branches fall through to Unit because the function type requires a non-null Any.
    return Unit
  }
}
