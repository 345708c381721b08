package checkout

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.redirect.RedirectConfiguration
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.order.SatispayPayload
import com.app.tgtg.model.remote.order.response.PaymentProvider
import com.app.tgtg.model.remote.payment.PaymentType
import com.braintreepayments.api.VenmoAccountNonce

/**
 * The payment sheet of an order made earlier, reopened from a pending payment: the provider's
 * results come back through the hosting screen and pay the order with what they carry.
 */
class EmbeddedPaymentFragment : DialogFragment() {
    val viewModel: PaymentViewModel by activityViewModels()

    /** The provider's redirect, which takes the intent the payment's return URL brings back. */
    lateinit var redirectComponent: RedirectComponent

    private val provider get() = PaymentProvider.valueOf(requireArguments().getString("providerName") ?: PaymentProvider.ADYEN.name)
    private val paymentType get() = requireArguments().getString("paymentMethodType")?.let { PaymentType.valueOf(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.orderId.value = requireArguments().getString("orderId")
        val configuration = RedirectConfiguration.Builder(requireContext(), getString(R.string.adyen_client_key)).build()
        redirectComponent = RedirectComponent.PROVIDER.get(this, requireActivity().application, configuration)
        redirectComponent.observe(this) { viewModel.pay(provider, paymentType, it.details?.toString()) }
        redirectComponent.observeErrors(this) { viewModel.paid.value = false }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.embedded_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.paid.observe(viewLifecycleOwner) { paid ->
            if (paid != null) CheckoutFragment.onPaymentEnded(this, paid, viewModel.orderId.value, null)
        }
        view.findViewById<View>(R.id.btnClose).setOnClickListener { dismiss() }
    }

    /** Takes the provider's next step for the payment. */
    fun handlePaymentAction(provider: PaymentProvider, action: Action?, payload: SatispayPayload?) {
        if (action != null) redirectComponent.handleAction(requireActivity(), action)
    }

    /** Takes Venmo's answer: a nonce pays the order, an error fails the payment. */
    fun handleVenmoResult(venmoAccountNonce: VenmoAccountNonce? = null, error: Exception? = null) {
        if (venmoAccountNonce != null) viewModel.pay(PaymentProvider.BRAINTREE, PaymentType.VENMO, venmoAccountNonce.string)
        else viewModel.paid.value = false
    }

    /** Takes the result of the provider's own screen (request code 1245): its return intent, if any. */
    fun onPaymentActivityResult(resultCode: Int, data: Intent?) {
        if (data?.data != null) redirectComponent.handleIntent(data) else viewModel.paid.value = false
    }

    companion object {
        fun newInstance(
            orderId: String?,
            providerName: String?,
            paymentMethodType: String?,
            redirectData: String?,
            paymentData: String?,
            itemId: String?,
        ) = EmbeddedPaymentFragment().apply {
            arguments = bundleOf(
                "orderId" to orderId,
                "providerName" to providerName,
                "paymentMethodType" to paymentMethodType,
                "redirectData" to redirectData,
                "paymentData" to paymentData,
                "itemId" to itemId,
            )
        }
    }
}
