package com.google.android.gms.internal.measurement

import android.view.View

/** The binding of a row laid out as a LinearLayout, its root [c]. */
class j3_2(@JvmField val c: View)
