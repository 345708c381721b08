package observer

import androidx.lifecycle.Observer

/** Runs [onError] for every error a screen's view model posts. */
class ErrorObserver(private val onError: () -> Unit) : Observer<Any> {
    override fun onChanged(value: Any) = onError()
}
