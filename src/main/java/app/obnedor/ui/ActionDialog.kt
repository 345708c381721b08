package app.obnedor.ui

import android.app.Dialog
import android.content.Context

/** A dialog offering two actions; a [DismissClickListener] closes it and runs one of them. */
open class ActionDialog(context: Context, val firstAction: Runnable, val secondAction: Runnable) : Dialog(context)
