package app.shared.util

import android.app.Activity
import android.view.Window

/** Colours this window's system bars as [SharedUtils.setSystemBarColors] does. */
fun Window.setSystemBarColors(activity: Activity, statusColor: Int) =
    SharedUtils.setSystemBarColors(this, activity, statusColor)
