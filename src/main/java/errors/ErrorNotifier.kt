package errors

import android.content.Context
import android.widget.Toast

/** Tells the user of a throwable on the main thread; [length] 2 shows it long, others short. */
class ErrorNotifier(private val context: Context, private val length: Int, private val throwable: Throwable) : Runnable {
    override fun run() {
        Toast.makeText(context, throwable.message ?: throwable.toString(), if (length == 2) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
