package app.util2

import android.content.Context
import android.text.style.ForegroundColorSpan

/** Colours the text it spans with [color]. */
class ColorSpan(context: Context, color: Int) : ForegroundColorSpan(color)
