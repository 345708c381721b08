/*
 * RecyclerView decoration that draws the theme's list divider across the list, inset by insetStart
 * on both sides.
 */
package app.obnedor.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class ListDividerDecoration(context: Context, val insetStart: Int) : RecyclerView.ItemDecoration() {

    val divider: Drawable

    init {
        // Reads android:listDivider from the context's theme. The !! throws if the theme defines
        // none, and the typed array is recycled once the drawable has been taken.
        val styledAttributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        val drawable = styledAttributes.getDrawable(0)
        divider = drawable!!
        styledAttributes.recycle()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView) {
        val l = parent.paddingLeft + insetStart
        val r = parent.width - parent.paddingRight - insetStart
        // One divider above the first item, then one below every child
        divider.setBounds(l, 0, r, divider.intrinsicHeight)
        divider.draw(canvas)
        val childCount = parent.childCount
        var index = 0
        while (index < childCount) {
            val child = parent.getChildAt(index)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The margin is included, so for example a child bottom of 300 with a margin of 8 puts
            // the divider at 308 to 308 plus its intrinsic height.
            val b = child.bottom + params.bottomMargin
            divider.setBounds(l, b, r, divider.intrinsicHeight + b)
            divider.draw(canvas)
            index++
        }
    }
}
