package viewutils

import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Applies the text appearance [style] to this view. */
fun TextView.setTextStyle(style: Int) = TextViewCompat.setTextAppearance(this, style)
