package com.google.android.gms.internal.measurement

import android.view.View

object k3_2 {
    /** Runs [action] with the view on each click. */
    @JvmStatic
    fun u0(view: View, action: (View) -> Any?) {
        view.setOnClickListener { action(it) }
    }
}
