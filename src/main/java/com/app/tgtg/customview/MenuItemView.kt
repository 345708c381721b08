/*
 * Builds a horizontal row in code: title, value, then a dot hidden until an expired payment is
 * flagged; the title's text comes from android:text where the view is declared.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/** A row of the me page: its title (the layout's android:text), a value and a dot for an expired payment method. */
class MenuItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Zero width with weight 1 lets the title take the room the value and dot leave.
     */
    private val title = TextView(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    private val value = TextView(context).also { addView(it) }
    private val breadcrumb = View(context).apply {
        setBackgroundResource(R.drawable.me_breadcrumb_dot)
        visibility = GONE
        this@MenuItemView.addView(this, LayoutParams(24, 24))
    }

    init {
        // Only a resource reference counts; a literal string or a missing attribute gives 0 and
        // leaves the title empty.
        attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0)
            ?.takeIf { it != 0 }?.let { title.setText(it) }
    }

    fun setValue(text: String) { value.text = text }

    fun getValue(): CharSequence = value.text

    fun setTitleContentDescription(description: String) { title.contentDescription = description }

    fun setExpiredPaymentBreadcrumb(expired: Boolean) { breadcrumb.visibility = if (expired) VISIBLE else GONE }
}
