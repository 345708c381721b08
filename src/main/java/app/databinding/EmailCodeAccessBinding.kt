/*
 * Inflates email_code_access with no parent and finds its header, animation, code input, error
 * views, loading view and three buttons once.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView
import com.google.android.material.textfield.TextInputEditText

/** The views of email_code_access. */
class EmailCodeAccessBinding private constructor(val root: View) {
    val header: View = root.findViewById(R.id.header)
    val content: View = root.findViewById(R.id.content)
    val animation: LottieAnimationView = root.findViewById(R.id.animation)
    val codeInput: TextInputEditText = root.findViewById(R.id.codeInput)
    val errorIcon: ImageView = root.findViewById(R.id.errorIcon)
    val errorText: TextView = root.findViewById(R.id.errorText)
    val loadingView: TGTGLoadingView = root.findViewById(R.id.loadingView)
    /**
     * The three buttons are typed as plain View, so any view in the layout with these ids
     * satisfies them.
     */
    val backButton: View = root.findViewById(R.id.backButton)
    val clearButton: View = root.findViewById(R.id.clearButton)
    val noEmailButton: View = root.findViewById(R.id.noEmailButton)

    companion object {
        // A null parent leaves the root without XML layout params and unattached, so the caller
        // decides where it goes.
        fun inflate(inflater: LayoutInflater) = EmailCodeAccessBinding(inflater.inflate(R.layout.email_code_access, null))
    }
}
