/*
 * Wraps an edit text and an error line in a vertical layout. Callers read or set the text, show an
 * error message, and hide it again through clearErrorState; a text-change listener gets each edit
 * through TextChangeHandler.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.obnedor.ui.TextChangeHandler
import app.obnedor.ui.TextInputListener
import com.app.tgtg.R

/** A text field with an error line under it; editing clears the error. */
class InputFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val editText: EditText
    private val errorText: TextView

    init {
        orientation = VERTICAL
        inflate(context, R.layout.input_field_view, this)
        // The lookups need the inflated layout, so they must follow inflate.
        editText = findViewById(R.id.etInput)
        errorText = findViewById(R.id.tvInputError)
    }

    val text: String
        get() = editText.text.toString()

    fun setText(text: String?) {
        editText.setText(text)
    }

    fun setTextChangeListener(listener: TextInputListener) {
        val handler = TextChangeHandler(this, listener, 0)
        // Each call adds one more watcher; earlier ones keep running.
        editText.doAfterTextChanged { handler(it!!) }
    }

    fun showError(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun clearErrorState(view: InputFieldView) {
            // Only hides the line; its text stays until showError replaces it.
            view.errorText.visibility = View.GONE
        }
    }
}
