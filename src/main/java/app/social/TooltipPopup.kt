/*
 * Holds a tooltip anchored to a view: its text, a style that starts as blue, a display duration,
 * and the popup window and bubble view once they are set. A scroll listener keeps the bubble's
 * arrows matching the side of the anchor where the popup shows.
 */
package app.social

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import com.facebook.login.widget.ToolTipPopup.Style as TooltipStyle
import java.lang.ref.WeakReference

internal class TooltipPopup(
    anchorView: View,
    val text: String
) {

    /**
     * Held weakly so the tooltip does not keep the anchor view alive.
     */
    val anchorRef: WeakReference<View>
    val context: Context
    var style: TooltipStyle
    var displayDurationMillis: Long = 6000L
    var popupWindow: PopupWindow? = null
    var tooltipView: TooltipBubbleView? = null

    init {
        this.anchorRef = WeakReference(anchorView)
        this.context = anchorView.context
        this.style = TooltipStyle.BLUE
    }

    val popupContent = ViewTreeObserver.OnScrollChangedListener {
        // While shown, the bubble points at the anchor from the side the popup sits on.
        val popup = popupWindow
        // Does nothing once the anchor is collected or while the popup is unset or hidden.
        if (anchorRef.get() != null && popup != null && popup.isShowing) {
            // INVISIBLE rather than GONE keeps each pointer's space in the layout, so the bubble
            // does not shift when the pointers swap.
            tooltipView?.topPointer?.visibility = if (popup.isAboveAnchor) View.INVISIBLE else View.VISIBLE
            tooltipView?.bottomPointer?.visibility = if (popup.isAboveAnchor) View.VISIBLE else View.INVISIBLE
        }
    }

}
