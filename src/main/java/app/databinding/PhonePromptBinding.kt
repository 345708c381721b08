/*
 * Inflates phone_prompt and finds its icon, title, inputs, buttons and error text by id, once,
 * when the binding is built.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.app.tgtg.R

/** The views of phone_prompt. */
class PhonePromptBinding private constructor(val root: View) {
    val iconView: ImageView = root.findViewById(R.id.iconView)
    val titleView: TextView = root.findViewById(R.id.titleView)
    val blobView: View = root.findViewById(R.id.blobView)
    val countryCodeInput: EditText = root.findViewById(R.id.countryCodeInput)
    val phoneInput: EditText = root.findViewById(R.id.phoneInput)
    val nextButton: Button = root.findViewById(R.id.nextButton)
    val skipButton: Button = root.findViewById(R.id.skipButton)
    val errorText: TextView = root.findViewById(R.id.errorText)

    companion object {
        // With a null parent, the inflater ignores the root's layout params from the XML, and the
        // caller must attach the returned root itself.
        fun inflate(inflater: LayoutInflater) = PhonePromptBinding(inflater.inflate(R.layout.phone_prompt, null))
    }
}
