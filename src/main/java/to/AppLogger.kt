package to

import android.util.Log

/** The app's debug log. */
class AppLogger {
    fun log(message: String) {
        Log.d("App", message)
    }

    companion object {
        val instance = AppLogger()
    }
}
