/*
 * Inflates the tooltip bubble layout into this frame and keeps references to its two pointer
 * arrows, body frame and close button so a popup can show or hide them.
 */
package app.social

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.app.tgtg.R

internal class TooltipBubbleView(
    tooltipPopup: TooltipPopup,
    context: Context
) : FrameLayout(context) {

    val topPointer: ImageView
    val bottomPointer: ImageView
    val bodyFrame: View
    val closeButton: ImageView
    init {
        // Passing this as root attaches the inflated views as children, which lets the
        // findViewById lookups below find them; they must come after this call.
        LayoutInflater.from(context).inflate(R.layout.com_facebook_tooltip_bubble, this)
        topPointer = findViewById<View>(R.id.com_facebook_tooltip_bubble_view_top_pointer) as ImageView
        bottomPointer = findViewById<View>(R.id.com_facebook_tooltip_bubble_view_bottom_pointer) as ImageView
        bodyFrame = findViewById(R.id.com_facebook_body_frame)
        closeButton = findViewById<View>(R.id.com_facebook_button_xout) as ImageView
    }
}
