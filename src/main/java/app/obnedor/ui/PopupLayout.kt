package app.obnedor.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout

/** The root of a popup's content, kept no taller than [maxHeight] when that is above zero. */
class PopupLayout(context: Context) : LinearLayout(context) {
    var maxHeight: Int = 0

    init {
        orientation = VERTICAL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val spec = if (maxHeight > 0) View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, spec)
    }
}
