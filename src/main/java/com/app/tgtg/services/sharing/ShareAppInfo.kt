package com.app.tgtg.services.sharing

import android.graphics.drawable.Drawable

/** An app's share screen: its [icon], [label] and activity [className]. */
data class ShareAppInfo(val icon: Drawable, val label: String, val className: String)
