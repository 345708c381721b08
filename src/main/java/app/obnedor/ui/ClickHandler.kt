/*
 * Turns a view click into an order-screen action picked by the actionId fixed at construction: ids
 * 0 to 2 start editing, 3 confirms, 4 closes the enclosing checkout dialog, and any other id
 * confirms only after locking the checkout button.
 */
package app.obnedor.ui

import android.view.View
import app.ui.layout.CheckoutHost
import gc.ItemOrderFragment

class ClickHandler(private val owner: ItemOrderFragment, private val actionId: Int) :
    (View) -> Unit {
    override fun invoke(control: View) {
        when (actionId) {
            0 -> ItemOrderFragment.handleEditClick(owner)
            1 -> ItemOrderFragment.handleEditClick(owner)
            2 -> ItemOrderFragment.handleEditClick(owner)
            3 -> ItemOrderFragment.handleConfirmClick(owner)
            // Assumes the fragment sits inside an EmbeddedCheckoutDialog; a missing or different
            // parent makes the cast throw.
            4 -> (
                (owner.parentFragment as OrderFragmentParent) as EmbeddedCheckoutDialog)
                .let { dialog ->
                    dialog.dismiss()
                    dialog.listener.onOrderOverviewClosed(false, true)
                }
            else -> {
                // Block repeated taps while the order is being confirmed
                val buttonContainer = owner.binding.checkoutButton.buttonContainer
                buttonContainer.isClickable = false
                buttonContainer.isEnabled = false
                ItemOrderFragment.handleConfirmClick(owner)
            }
        }
    }
}
