/*
 * A full-screen waiting dialog shown while a payment is finished with an outside provider.
 * onCreateView binds eight required child views into a WaitForThirdPartyBinding and throws if any
 * is absent. onViewCreated then reads the fragment arguments to set the logo and middle
 * description, enables the payment status button when a provider type is given, and wires the
 * cancel button with the order id. Arguments must be set before the view is created, since
 * requireArguments throws without them.
 */
package app.obnedor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.adyen.checkout.components.model.payments.response.Action
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.SatispayPayload
import com.app.tgtg.model.remote.order.response.PaymentProvider
import com.google.android.gms.internal.measurement.ViewHelpers
import app.analytics.EventTrackingManager
import app.hilt.fragment.BaseHiltFragment
import app.callbacks.WaitForThirdPartyBinding
import v.PaymentActionListener
import ya.WaitCancelListener

class WaitForThirdPartyDialog : BaseHiltFragment(0) {

    var presenter: EventTrackingManager? = null
    /**
     * Set only in onCreateView; the non-null assertions in onViewCreated depend on that having
     * succeeded first.
     */
    var binding: WaitForThirdPartyBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater.inflate(R.layout.wait_for_third_party_view, container, false)
        // missingId moves forward before each lookup, so when one fails it names that view: if
        // btnCancel is found but btnCheckPaymentStatus is not, the message names
        // btnCheckPaymentStatus.
        var missingId = R.id.btnCancel
        val btnCancel = ViewBindings.findChildViewById(rootView, R.id.btnCancel) as Button?
        if (btnCancel != null) {
            missingId = R.id.btnCheckPaymentStatus
            val btnCheckPaymentStatus =
                ViewBindings.findChildViewById(rootView, R.id.btnCheckPaymentStatus) as Button?
            if (btnCheckPaymentStatus != null) {
                missingId = R.id.description_middle
                val descriptionMiddle =
                    ViewBindings.findChildViewById(rootView, R.id.description_middle) as TextView?
                if (descriptionMiddle != null) {
                    missingId = R.id.description_top
                    val descriptionTop =
                        ViewBindings.findChildViewById(rootView, R.id.description_top) as TextView?
                    if (descriptionTop != null) {
                        missingId = R.id.paymentLogo
                        val paymentLogo =
                            ViewBindings.findChildViewById(rootView, R.id.paymentLogo) as ImageView?
                        if (paymentLogo != null) {
                            missingId = R.id.title
                            val titleView =
                                ViewBindings.findChildViewById(rootView, R.id.title) as TextView?
                            if (titleView != null) {
                                missingId = R.id.topGuideLine
                                val topGuideLine =
                                    ViewBindings.findChildViewById(rootView, R.id.topGuideLine) as Guideline?
                                if (topGuideLine != null) {
                                    missingId = R.id.tvHeader
                                    val tvHeader =
                                        ViewBindings.findChildViewById(rootView, R.id.tvHeader) as TextView?
                                    if (tvHeader != null) {
                                        val newBinding = WaitForThirdPartyBinding(
                                            rootView as ConstraintLayout,
                                            btnCancel,
                                            btnCheckPaymentStatus,
                                            descriptionMiddle,
                                            descriptionTop,
                                            paymentLogo,
                                            titleView,
                                            topGuideLine,
                                            tvHeader,
                                            10
                                        )
                                        binding = newBinding
                                        return newBinding.rootLayout()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the first view that was not
        // found.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen each time the fragment starts; the window
        // must exist or the assertion throws.
        dialog?.let {
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setWindowAnimations(R.style.waiting_third_party_popup_animation)
        isCancelable = false
        // Without a logo, INVISIBLE keeps the logo's space in the layout, so the other views do
        // not shift.
        if(this.requireArguments().containsKey("logo")) {
            binding!!.paymentLogo.setImageResource(this.requireArguments().getInt("logo", R.drawable.system_icon_credit_card_neutral_80))
        } else {
            binding!!.paymentLogo.visibility = View.INVISIBLE
        }

        if(this.requireArguments().containsKey("name")) {
            // name holds a string resource id; its text is put into the middle description
            // template through String.format.
            val name = requireContext().getString(this.requireArguments().getInt("name"))
            binding!!.descriptionMiddle.text = requireContext().getString(R.string.waiting_third_party_description_middle).format(name)
        } else {
            // Also INVISIBLE, so the layout keeps its spacing.
            binding!!.descriptionMiddle.visibility = View.INVISIBLE
        }

        // providerType must hold a PaymentProvider or the cast throws; action and payload may be
        // missing, and then they are passed on as null.
        if (this.arguments?.containsKey("providerType") == true) {
            val providerType = this.arguments?.getSerializable("providerType") as PaymentProvider
            val action = this.arguments?.getParcelable<Action>("action")
            val payload = this.arguments?.getParcelable<SatispayPayload>("payload")
            setupPaymentAction(
                providerType,
                action,
                payload,
            )
        }

        // This is null when absent, and the cancel listener gets it as it is.
        val orderId = this.requireArguments().getString("orderId")

        ViewHelpers.onClick(binding!!.btnCancel, WaitCancelListener(this, 13, orderId))
    }

    /**
     * Shows and enables the status button and sends its clicks to PaymentActionListener with the
     * provider data; with no binding, each step does nothing.
     */
    fun setupPaymentAction(provider: PaymentProvider, action: Action?, payload: SatispayPayload?) {
        binding?.btnCheckPaymentStatus?.visibility = View.VISIBLE
        binding?.btnCheckPaymentStatus?.isEnabled = true
        binding?.btnCheckPaymentStatus?.let {
            ViewHelpers.onClick(it, PaymentActionListener(this, provider, action, payload, 7))
        }
    }
}
