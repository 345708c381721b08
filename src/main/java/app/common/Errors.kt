package app.common

import android.content.Context
import android.widget.Toast
import com.app.tgtg.R
import logging.AppLog
import java.net.UnknownHostException

/** What kind of failure a screen's error stands for. */
enum class ErrorKind { GENERIC }

/** Logs [error], after [message] when there is one. */
fun logError(message: String?, error: Throwable) {
    message?.let { AppLog.error(it) }
    AppLog.exception(error)
}

/** Tells the user that [error] happened: no connection, or the servers failing. */
fun showErrorMessage(context: Context, error: Throwable) {
    val text = if (error is UnknownHostException) R.string.generic_error_unable_to_connect_to_internet_please_try_again_later
    else R.string.generic_error_servers_are_busy
    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
}
