package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.adyen.checkout.qrcode.ClickDispatcher

/** A text cut to the lines its layout gives until it is expanded; a tap expands or folds it. */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private val collapsedLines = maxLines
    private var expandActivatedCallback: (() -> Unit)? = null
    var expanded = false
        private set

    init {
        setOnClickListener(ClickDispatcher(26, this))
    }

    fun setOriginalText(text: String) {
        this.text = text
    }

    /** [callback] runs each time the text is expanded. */
    fun setExpandActivatedCallback(callback: () -> Unit) {
        expandActivatedCallback = callback
    }

    fun expand() {
        expanded = true
        maxLines = Int.MAX_VALUE
        expandActivatedCallback?.invoke()
    }

    fun toggle() {
        if (expanded) {
            expanded = false
            maxLines = collapsedLines
        } else {
            expand()
        }
    }
}
