/*
 * A full-screen, transparent popup that shows a loading animation; show and hide keep a shown
 * flag, and isShowing reports that flag instead of the window's own state.
 */
package app.obnedor.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView

class LoadingPopup(val context: Context?) : PopupWindow(context) {
    var shown = false
    val loadingView: TGTGLoadingView

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.loading_modal_view, null)
        loadingView = contentView.findViewById(R.id.loadingAnimation)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = false
        isOutsideTouchable = false
        elevation = 20f
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun hide() {
        dismiss()
        shown = false
    }

    fun show(anchor: View?) {
        if (anchor != null && anchor.context != null) {
            // Nothing is shown over an activity that is finishing.
            if (anchor.context is Activity && (anchor.context as Activity).isFinishing) {
                return
            }
            // A null window token means the anchor is not attached to a window, so showing is
            // skipped and shown stays false.
            if (anchor.windowToken != null && context != null) {
                showAtLocation(anchor, Gravity.CENTER, 0, 0)
                loadingView.visibility = View.VISIBLE
                shown = true
            }
        }
    }

    /**
     * Closing through dismiss() rather than hide() leaves this true.
     */
    override fun isShowing(): Boolean = shown
}
