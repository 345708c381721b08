/*
 * A plain frame layout that adds no content or behaviour of its own.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class UserFeedbackButton(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
