package com.google.android.gms.internal.measurement

import android.view.View

/** Runs [action] on each click of this view, as [k3_2.u0]. */
fun View.safeClick(action: (View) -> Unit) = k3_2.u0(this, action)
