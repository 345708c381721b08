/*
 * Inflates email_access with no parent and finds its header, back button, email input, error text,
 * continue button and loading view once.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView
import com.google.android.material.textfield.TextInputEditText

/** The views of email_access. */
class EmailAccessBinding private constructor(val root: View) {
    val header: View = root.findViewById(R.id.header)
    val backButton: ImageButton = root.findViewById(R.id.backButton)
    val content: View = root.findViewById(R.id.content)
    val emailInput: TextInputEditText = root.findViewById(R.id.emailInput)
    val emailError: TextView = root.findViewById(R.id.emailError)
    val continueButton: Button = root.findViewById(R.id.continueButton)
    val loadingView: TGTGLoadingView = root.findViewById(R.id.loadingView)

    companion object {
        // With a null parent, the root's XML layout attributes are not applied, and the view stays
        // detached until its caller adds it.
        fun inflate(inflater: LayoutInflater) = EmailAccessBinding(inflater.inflate(R.layout.email_access, null))
    }
}
