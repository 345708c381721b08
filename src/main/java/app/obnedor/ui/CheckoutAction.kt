package app.obnedor.ui

import android.view.View
import checkout.CheckoutFragment

/** Kind 5: the checkout's loading overlay takes the taps, so nothing under it is pressed while it loads. */
class CheckoutAction(private val fragment: CheckoutFragment, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) = Unit
}
