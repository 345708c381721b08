package gc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.obnedor.ui.ClickHandler
import app.obnedor.ui.EmbeddedCheckoutDialog
import com.app.tgtg.R

/** One order step of the embedded checkout (its arguments: item, userAddress, address field specs, validationResponse): confirm or close. */
class ItemOrderFragment : Fragment() {
    lateinit var binding: Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.item_order, container, false)
        binding = Binding(root, CheckoutButton(root.findViewById(R.id.buttonContainer)))
        // Confirm takes no second tap; close leaves the checkout.
        binding.checkoutButton.buttonContainer.setOnClickListener(ClickHandler(this, 5)::invoke)
        root.findViewById<View>(R.id.closeButton).setOnClickListener(ClickHandler(this, 4)::invoke)
        return root
    }

    class Binding(val root: View, val checkoutButton: CheckoutButton)

    class CheckoutButton(val buttonContainer: View)

    companion object {
        /** Edit: another order step opens over this one. */
        fun handleEditClick(fragment: ItemOrderFragment) = (fragment.parentFragment as EmbeddedCheckoutDialog).showOrderFragment()

        /** Confirm: the checkout closes and its host hears the order was confirmed. */
        fun handleConfirmClick(fragment: ItemOrderFragment) {
            val dialog = fragment.parentFragment as EmbeddedCheckoutDialog
            dialog.dismiss()
            dialog.listener.onOrderOverviewClosed(true, false)
        }
    }
}
