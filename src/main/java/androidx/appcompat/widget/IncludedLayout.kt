package androidx.appcompat.widget

import android.view.View

/** An included layout's views: its [container], the layout that slides in, and its [icon] where it has one. */
class IncludedLayout(val container: View, val icon: View? = null)
