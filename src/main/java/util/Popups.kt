package util

import android.content.Context
import android.widget.PopupWindow
import app.shared.util.AbstractBarcodeWriter

/** Dims the screen behind this shown popup. */
fun PopupWindow.dimPopupBackground() = AbstractBarcodeWriter.dimPopupBackground(this)

/** Tells the user of [throwable], as [AbstractBarcodeWriter.postThrowableToMainThread] does. */
fun exception(context: Context, throwable: Throwable) = AbstractBarcodeWriter.postThrowableToMainThread(context, throwable)
