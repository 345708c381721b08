package com.adyen.checkout.bcmc

import android.content.Context
import android.widget.CompoundButton
import android.widget.LinearLayout

/**
 * Stands in for the card view of Adyen's Bancontact (bcmc) module, which is not served: only the
 * listener of its "store payment method" switch, which keeps the choice.
 */
class BcmcView(context: Context) : LinearLayout(context) {
    var storePaymentSelected = false

    companion object {
        @JvmStatic
        fun onStorePaymentChanged(view: BcmcView, buttonView: CompoundButton?, isChecked: Boolean) {
            view.storePaymentSelected = isChecked
        }
    }
}
