package com.google.android.gms.internal.measurement

import android.view.View

/** Runs [action] on each click of this view, as [ViewHelpers.onClick]. */
fun View.safeClick(action: (View) -> Unit) = ViewHelpers.onClick(this, action)
