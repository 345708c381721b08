/*
 * Full-screen dialog fragment for a payment error, with a title, description, Lottie animation and
 * one OK button. onCreateView checks five required views and keeps them in a binding, which
 * onDestroyView clears. onViewCreated fills the texts from fragment arguments and wires the
 * button, and onStart stretches the window to full size. When the dialog is dismissed, the hosting
 * activity is told, if it implements PaymentErrorListener.
 */
package app.obnedor.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import bindings.PaymentErrorBinding
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

class PaymentErrorDialog : DialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * This is nullable so onDestroyView can drop it; the !! reads in onViewCreated depend on
     * onCreateView having set it.
     */
    private var binding: PaymentErrorBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.full_screen_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.payment_error, container, false)
        // As each lookup advances, id holds the view that the exception below will name.
        var id = R.id.description
        val description = view.findViewById<TextView>(id)
        if (description != null) {
            id = R.id.errorImage
            val errorImage = view.findViewById<LottieAnimationView>(id)
            if (errorImage != null) {
                id = R.id.guide50
                val guide50 = view.findViewById<Guideline>(id)
                if (guide50 != null) {
                    id = R.id.okBtn
                    val okBtn = view.findViewById<Button>(id)
                    if (okBtn != null) {
                        id = R.id.title
                        val title = view.findViewById<TextView>(id)
                        if (title != null) {
                            val newBinding = PaymentErrorBinding(view as ConstraintLayout, description, errorImage, guide50, okBtn, title, 10)
                            binding = newBinding
                            return newBinding.root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Activities that don't implement PaymentErrorListener get no callback here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val activity: FragmentActivity? = getActivity()
        if (activity is PaymentErrorListener) {
            activity.onPaymentErrorDismissed()
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            val window: Window? = dialog.window
            // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen; a
            // dialog without a window throws here.
            window!!.setLayout(-1, -1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog: Dialog? = getDialog()

        val window: Window? = if (dialog != null) dialog.window else null

        window!!.setWindowAnimations(R.style.waiting_third_party_popup_animation)
        // title, message and button_text are string resource IDs. Their presence is checked with
        // get, and then they are read as Ints. An absent title clears the text, while an absent
        // message falls back to the literal message_text string.
        if (requireArguments().get("title") != null) {
            val textView = binding!!.title as TextView
            textView.text = requireActivity().getString(requireArguments().getInt("title"))
        } else {
            val textView = binding!!.title as TextView
            textView.text = ""
        }
        if (requireArguments().get("message") != null) {
            val textView = binding!!.description as TextView
            textView.text = requireActivity().getString(requireArguments().getInt("message"))
        } else if (requireArguments().get("message_text") != null) {
            val textView = binding!!.description as TextView
            textView.text = requireArguments().getString("message_text")
        }
        // Without button_text, the OK button keeps the text set in its layout.
        if (requireArguments().get("button_text") != null) {
            val button = binding!!.okBtn as Button
            button.setText(requireArguments().getInt("button_text"))
        }
        requireArguments().getBoolean("close_on_dismiss", false)
        val button = binding!!.okBtn as Button
        button.setOnClickListener(com.adyen.checkout.qrcode.ClickDispatcher(27, this))
    }
}
