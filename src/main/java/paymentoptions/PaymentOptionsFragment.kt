package paymentoptions

import androidx.fragment.app.Fragment
import app.databinding.PaymentIconsBinding

/** The payment options, shown as a strip of icons. */
class PaymentOptionsFragment : Fragment() {
    lateinit var binding: PaymentIconsBinding
}
