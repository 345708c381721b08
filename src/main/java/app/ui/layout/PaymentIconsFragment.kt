package app.ui.layout

import androidx.fragment.app.Fragment
import app.databinding.PaymentIconsBinding

/** A screen with a strip of payment method icons; [binding] is null while it has no view. */
class PaymentIconsFragment : Fragment() {
    var binding: PaymentIconsBinding? = null
}
