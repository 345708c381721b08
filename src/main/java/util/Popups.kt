package util

import android.content.Context
import android.widget.PopupWindow
import app.shared.util.SharedUtils

/** Dims the screen behind this shown popup. */
fun PopupWindow.dimPopupBackground() = SharedUtils.dimPopupBackground(this)

/** Tells the user of [throwable], as [SharedUtils.postThrowableToMainThread] does. */
fun exception(context: Context, throwable: Throwable) = SharedUtils.postThrowableToMainThread(context, throwable)
