package app.shared.util

import android.app.Activity
import android.view.Window

/** Colours this window's system bars as [AbstractBarcodeWriter.setSystemBarColors] does. */
fun Window.setSystemBarColors(activity: Activity, statusColor: Int) =
    AbstractBarcodeWriter.setSystemBarColors(this, activity, statusColor)
