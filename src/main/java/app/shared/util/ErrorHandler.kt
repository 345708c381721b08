package app.shared.util

import android.content.Context
import android.widget.Toast
import com.app.tgtg.R
import logging.AppLog

/** Tells the user that something they asked for failed. */
object ErrorHandler {
    fun showError(context: Context, error: Throwable) {
        AppLog.debug("showError: $error")
        Toast.makeText(context, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
    }
}

/** Adds [margin] px to the view's bottom margin. */
fun android.view.View.addBottomMargin(margin: Int) = SharedUtils.addBottomMargin(this, margin)
