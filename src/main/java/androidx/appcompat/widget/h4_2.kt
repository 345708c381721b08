package androidx.appcompat.widget

import android.view.View

/** An included layout's views: its container [c], the layout that slides in, and its icon [g] where it has one. */
class h4_2(val c: View, val g: View? = null)
