package checkout

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.obnedor.ui.PaymentErrorDialog
import app.ui.binding.ViewUpdateConsumer
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.postpurchase.PostPurchaseActivity
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.order.response.PaymentProvider
import com.app.tgtg.model.remote.payment.PaymentType
import kotlinx.serialization.json.Json
import pricing.BucketStore

/**
 * The checkout sheet of an item: reserving it makes the order, a payment method is chosen and the
 * order is paid; while the methods load an overlay takes the taps, and a preferred method other than a card is
 * picked for the user. A paid order goes on to the post-purchase flow; closing the sheet unpaid releases
 * the reservation. The sheet's steps live in the screen's [PaymentViewModel], so a sheet opened for
 * a later step (an order already made) starts at the payment methods.
 */
class CheckoutFragment : DialogFragment() {
    val viewModel: PaymentViewModel by activityViewModels()
    lateinit var binding: Binding
        private set

    /** The views that show the payment method state. */
    class Binding(root: View) {
        val addPaymentButton: Button = root.findViewById(R.id.addPaymentButton)
        val loadingOverlay = Overlay(root.findViewById(R.id.loadingOverlay))
        val paymentMethodView: PaymentMethodView = root.findViewById(R.id.paymentMethodView)
        val btnPay: Button = root.findViewById(R.id.btnPay)
    }

    class Overlay(val root: RelativeLayout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.checkout_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = Binding(view)
        val item = Json.decodeFromString(Item.serializer(), requireArguments().getString("item")!!)
        view.findViewById<TextView>(R.id.checkoutItemName).text = item.information.name
        view.findViewById<TextView>(R.id.checkoutPrice).text = BucketStore.formatPrice(item.information.displayPrice, 1)
        val reserve = view.findViewById<Button>(R.id.btnReserve)
        val methods = view.findViewById<RadioGroup>(R.id.paymentMethods)
        val pay = view.findViewById<Button>(R.id.btnPay)
        reserve.setOnClickListener {
            reserve.isEnabled = false
            viewModel.reserve(item.information.itemId!!)
        }
        viewModel.paymentMethods.observe(viewLifecycleOwner) { offered ->
            reserve.visibility = View.GONE
            methods.removeAllViews()
            offered.forEach { method ->
                methods.addView(RadioButton(requireContext()).apply {
                    setText(if (method.paymentType == PaymentType.VENMO) R.string.checkout_method_venmo else R.string.checkout_method_card)
                    setOnClickListener {
                        viewModel.selectedPaymentMethod = method
                        pay.isEnabled = true
                    }
                })
            }
            pay.visibility = View.VISIBLE
        }
        pay.setOnClickListener {
            val method = viewModel.selectedPaymentMethod ?: return@setOnClickListener
            val provider = if (method.providerType == "braintreePaymentMethod") PaymentProvider.BRAINTREE else PaymentProvider.ADYEN
            viewModel.pay(provider, method.paymentType)
        }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            ViewUpdateConsumer(14, this).accept(loading)
            if (!loading) binding.loadingOverlay.root.visibility = View.GONE
        }
        viewModel.paid.observe(viewLifecycleOwner) { paid ->
            if (paid != null) onPaymentEnded(this, paid, viewModel.orderId.value, item.store?.storeName)
        }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            if (error == null) return@observe
            Toast.makeText(requireContext(), R.string.checkout_reserve_failed, Toast.LENGTH_LONG).show()
            dismiss()
        }
        view.findViewById<View>(R.id.btnClose).setOnClickListener { dismiss() }
    }

    fun setPaymentViewVisible(visible: Boolean) {
        binding.paymentMethodView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPayButtonVisible(visible: Boolean) {
        binding.btnPay.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPayButtonText(text: String) {
        binding.btnPay.text = text
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.abort()
    }

    companion object {
        private fun of(item: Item, returnUrl: String, vararg extras: Pair<String, Any?>) = CheckoutFragment().apply {
            arguments = bundleOf("item" to Json.encodeToString(Item.serializer(), item), "returnUrl" to returnUrl, *extras)
        }

        /** Checkout of [item] as opened from [enterFrom] (a discover bucket's [fillerType], if any). */
        fun forItem(item: Item, enterFrom: String?, returnUrl: String, fillerType: String?) =
            of(item, returnUrl, "enter_from" to enterFrom, "fillerType" to fillerType)

        /** The payment step of [item]'s checkout. */
        fun forCheckout(item: Item, extra: String?, returnUrl: String, isNeoPay: Boolean) =
            of(item, returnUrl, "extra" to extra, "isNeoPay" to isNeoPay)

        /** The payment method choice of [item]'s checkout. */
        fun forPaymentMethod(item: Item, extra: String?, returnUrl: String) =
            of(item, returnUrl, "extra" to extra, "paymentMethod" to true)

        /** [item]'s checkout with its order already made. */
        fun forItemCheckout(item: Item, extra: String?, returnUrl: String) =
            of(item, returnUrl, "extra" to extra)

        /**
         * How a payment ended, shown by [sheet]: a paid order closes it and opens the post-purchase
         * flow (the order lists refresh); an unpaid one shows the payment error over it.
         */
        fun onPaymentEnded(sheet: DialogFragment, paid: Boolean, orderId: String?, storeName: String?) {
            val activity = sheet.requireActivity()
            if (paid) {
                MainActivity.shouldRefreshOnResume = true
                activity.startActivity(Intent(activity, PostPurchaseActivity::class.java)
                    .putExtra("RECEIPT_ID", orderId)
                    .putExtra("STORE_NAME", storeName)
                    .putExtra("QUANTITY", 1)
                    .putExtra("IS_MANUFACTURE", false)
                    .putExtra("IS_CHARITY", false)
                    .putExtra("IS_DONATION", false))
                sheet.dismiss()
            } else {
                PaymentErrorDialog().apply {
                    arguments = bundleOf(
                        "title" to R.string.payment_error_title_declined,
                        "message" to R.string.payment_error_description_declined,
                    )
                }.show(activity.supportFragmentManager, "error_view")
            }
        }
    }
}
