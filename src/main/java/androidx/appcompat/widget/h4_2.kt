package androidx.appcompat.widget

import android.view.View

/** An included layout's views: its container [c] and its icon [g]. */
class h4_2(val c: View, val g: View)
