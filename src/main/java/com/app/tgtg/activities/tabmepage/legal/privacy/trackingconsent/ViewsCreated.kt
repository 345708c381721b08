package com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Once the consent screen's views are made: its content keeps clear of the system bars. */
fun Activity.onViewsCreated() {
    val content = findViewById<ViewGroup>(android.R.id.content).getChildAt(0) ?: return
    ViewCompat.setOnApplyWindowInsetsListener(content) { view: View, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}
