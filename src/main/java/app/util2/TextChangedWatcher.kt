/*
 * Passes the edited Editable to a consumer after each text change, while the before and during
 * hooks do nothing.
 */
package app.util2

import android.text.Editable
import android.text.TextWatcher
import androidx.core.util.Consumer

class TextChangedWatcher(private val callback: Consumer<Any?>) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        callback.accept(s)
    }

}
