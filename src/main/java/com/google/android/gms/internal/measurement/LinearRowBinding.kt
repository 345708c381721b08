package com.google.android.gms.internal.measurement

import android.view.View

/** The binding of a row laid out as a LinearLayout. */
class LinearRowBinding(@JvmField val root: View)
