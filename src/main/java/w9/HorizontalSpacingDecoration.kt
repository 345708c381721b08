/*
 * Adds spacing_8 to the left and right of every card, so neighbouring cards sit twice that far
 * apart and each end gets one spacing.
 */
package w9

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R

/** Spaces a horizontal list's cards apart by spacing_8. */
class HorizontalSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Resolved to whole pixels once, when the decoration is created.
     */
    private val spacing = context.resources.getDimensionPixelSize(R.dimen.spacing_8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, 0, spacing, 0)
    }
}
