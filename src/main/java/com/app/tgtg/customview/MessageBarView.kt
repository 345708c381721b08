package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A bar showing a short message over the screen. */
class MessageBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
