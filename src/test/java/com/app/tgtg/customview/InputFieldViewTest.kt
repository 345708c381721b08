/*
 * Checks InputFieldView's error line and text-change listener. An error stays visible until the
 * inner EditText changes. The listener receives the trimmed text while the field's text property
 * keeps it as typed, and setText on the field itself also reaches the listener.
 */
package com.app.tgtg.customview

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputFieldViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val field = InputFieldView(activity).also { activity.setContentView(it) }
    private val error get() = field.findViewById<TextView>(R.id.tvInputError)

    @Test
    fun showsItsErrorUntilTheTextChangesAndReportsTheTrimmedText() {
        val entered = mutableListOf<String>()
        field.setTextChangeListener { entered += it }
        field.showError("Required")
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Required", error.text.toString())

        // Setting the inner EditText's text is what hides the error and calls the listener.
        field.findViewById<EditText>(R.id.etInput).setText("  Main street 1 ")

        assertEquals(View.GONE, error.visibility)
        assertEquals(listOf("Main street 1"), entered)
        // text returns what was entered, spaces included; only the value given to the listener is
        // trimmed.
        assertEquals("  Main street 1 ", field.text)
    }

    @Test
    fun whitespaceOnlyInputArrivesEmpty() {
        val entered = mutableListOf<String>()
        field.setTextChangeListener { entered += it }
        field.setText("   ")
        // Three spaces trim down to an empty string, which is still delivered.
        assertEquals(listOf(""), entered)
    }
}
