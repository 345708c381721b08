package androidx.appcompat.widget

import android.view.View

/** The binding of an included container layout: [c] is the layout that slides in. */
class h4_2(val c: View)
