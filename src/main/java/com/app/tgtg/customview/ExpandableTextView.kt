package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text that can be unfolded; [setExpandActivatedCallback]'s callback runs when it is. */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var expandActivatedCallback: (() -> Unit)? = null

    fun setOriginalText(text: String) {
        this.text = text
    }

    fun setExpandActivatedCallback(callback: () -> Unit) {
        expandActivatedCallback = callback
    }
}
