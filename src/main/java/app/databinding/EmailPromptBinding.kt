/*
 * Holds the email prompt's views, each looked up once in the constructor; the private constructor
 * leaves inflate as the only way to build one.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.app.tgtg.R

/** The views of email_prompt. */
class EmailPromptBinding private constructor(val root: View) {
    val textviewPostpurchaseTitle: TextView = root.findViewById(R.id.textviewPostpurchaseTitle)
    val textviewEmailHint: TextView = root.findViewById(R.id.textviewEmailHint)
    val txtEmail: EditText = root.findViewById(R.id.txtEmail)
    val buttonActionSave: Button = root.findViewById(R.id.buttonActionSave)
    val buttonActionNotNow: Button = root.findViewById(R.id.buttonActionNotNow)

    companion object {
        // With no parent, the root gets no layout params from its XML attributes until the caller
        // attaches it.
        fun inflate(inflater: LayoutInflater) = EmailPromptBinding(inflater.inflate(R.layout.email_prompt, null))
    }
}
