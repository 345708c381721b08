package app.social

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.compose.ui.platform.n_2
import java.lang.ref.WeakReference

internal class TooltipPopup(
    anchorView: View,
    val text: String
) {

    /**
     * Held weakly so the popup does not keep the anchor view alive; get() may return null.
     */
    val anchorRef: WeakReference<View>
    val context: Context
    var style: TooltipStyle
    var displayDurationMillis: Long = 6000L
    var popupWindow: PopupWindow? = null
    var tooltipView: TooltipBubbleView? = null
    val popupContent: n_2 = n_2(2, this)

    init {
        this.anchorRef = WeakReference(anchorView)
        this.context = anchorView.context
        this.style = TooltipStyle.BLUE
    }

}
