/*
 * Submits the typed login code when the keyboard's Done action fires, showing the loading view
 * first; returning true only for Done consumes that action and lets every other action fall
 * through to default handling.
 */
package app.login.email

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
import com.google.android.material.textfield.TextInputEditText

class EmailCodeEditorActionListener(
    private val activity: EmailCodeAccessActivity,
    private val input: TextInputEditText,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val isCompleted = actionId == EditorInfo.IME_ACTION_DONE
        if (isCompleted) {
            activity.binding.loadingView.visibility = View.VISIBLE
            activity.viewModel().submitCode(input.text.toString())
        }
        return isCompleted
    }
}
