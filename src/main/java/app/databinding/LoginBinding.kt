/*
 * Binds the login screen's email button, found once when inflate builds the binding from a
 * parentless inflation.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.app.tgtg.R

/** The views of login. */
class LoginBinding private constructor(val root: View) {
    val emailButton: Button = root.findViewById(R.id.emailButton)

    companion object {
        fun inflate(inflater: LayoutInflater) = LoginBinding(inflater.inflate(R.layout.login, null))
    }
}
