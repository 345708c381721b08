package styles

import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Gives this text the appearance of the text style [styleRes]. */
fun TextView.applyStyle(styleRes: Int) = TextViewCompat.setTextAppearance(this, styleRes)
