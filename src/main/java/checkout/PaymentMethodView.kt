package checkout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.app.tgtg.R
import com.app.tgtg.model.remote.payment.PaymentType

/** The checkout's chosen payment method; tapping it runs the action it was bound with. */
class PaymentMethodView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun bind(type: PaymentType, onClick: (View) -> Any?) {
        setText(if (type == PaymentType.VENMO) R.string.checkout_method_venmo else R.string.checkout_method_card)
        setOnClickListener { onClick(it) }
    }
}
