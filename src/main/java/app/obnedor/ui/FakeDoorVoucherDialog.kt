/*
 * Full-screen dialog fragment that shows a payment method's name and icon, with an optional
 * voucher offer. onCreateView inflates the layout and checks that seven required child views exist
 * before wrapping them in a binding. onViewCreated then reads the fragment arguments to fill the
 * title and load the icon. When vouchers are off, it also hides the voucher text and the negative
 * button. Both buttons get click handlers built from this fragment. Because binding is lateinit,
 * onCreateView must set it before onViewCreated reads it.
 */
package app.obnedor.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import app.shared.util.SharedUtils
import app.ui.listeners.ActionDispatcher
import callbacks.VoucherClickListener
import com.app.tgtg.R
import com.google.android.gms.internal.measurement.ViewHelpers
import logging.AppLog

class FakeDoorVoucherDialog : DialogFragment() {

    /**
     * Only onCreateView assigns this, and this class never clears it.
     */
    lateinit var binding: android.support.v4.media.DialogViews

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so the full-screen look comes from the theme
        // alone.
        setStyle(0, R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fake_door_with_voucher_popup, container, false)
        // id is updated before each lookup, so if a lookup returns null, the exception below names
        // the exact missing view.
        var id = R.id.description
        val description = view.findViewById<TextView>(id)
        if (description != null) {
            id = R.id.guide50
            val guide50 = view.findViewById<Guideline>(id)
            if (guide50 != null) {
                id = R.id.negativeBtn
                val negativeBtn = view.findViewById<Button>(id)
                if (negativeBtn != null) {
                    id = R.id.okBtn
                    val okBtn = view.findViewById<Button>(id)
                    if (okBtn != null) {
                        id = R.id.paymentIcon
                        val paymentIcon = view.findViewById<ImageView>(id)
                        if (paymentIcon != null) {
                            id = R.id.title
                            val title = view.findViewById<TextView>(id)
                            if (title != null) {
                                id = R.id.voucherInfo
                                val voucherInfo = view.findViewById<TextView>(id)
                                if (voucherInfo != null) {
                                    val newBinding = android.support.v4.media.DialogViews(
                                        view as ConstraintLayout, description, guide50, negativeBtn, okBtn, paymentIcon, title, voucherInfo, 2
                                    )
                                    this.binding = newBinding
                                    return newBinding.root()
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups fails; getResourceName turns the integer ID
        // into a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " +
            view.resources.getResourceName(id)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog: Dialog? = getDialog()

        val window: Window? = if (dialog != null) dialog.window else null

        // This throws if the fragment has no dialog or the dialog has no window, for example when
        // it is shown as a plain embedded fragment.
        window!!.setWindowAnimations(R.style.waiting_third_party_popup_animation)
        // requireArguments throws if no arguments were set. A missing name string is formatted
        // into the title as "null", and a missing icon string becomes an empty URL through orEmpty
        // below.
        val paymentMethodName = requireArguments().getString("paymentMethodName")
        val paymentMethodIcon = requireArguments().getString("paymentMethodIcon")
        val enableVouchers = requireArguments().getBoolean("enableVouchers", false)
        AppLog.log("NAme -> " + paymentMethodName)
        val binding = this.binding
        val h = binding.view6 as TextView
        val format = getString(R.string.ape_main_title)

        h.text = String.format(format, paymentMethodName)
        // Without vouchers, the negative button is hidden and made unclickable; INVISIBLE keeps
        // its layout space. The OK button also gets the text for the no-voucher case.
        if (!enableVouchers) {
            val voucherInfo = binding.view7 as TextView
            voucherInfo.visibility = View.INVISIBLE
            val negativeBtn = binding.view3 as Button
            negativeBtn.visibility = View.INVISIBLE
            negativeBtn.isEnabled = false
            negativeBtn.isClickable = false
            val okBtn = binding.view4 as Button
            okBtn.text = getString(R.string.ape_ok_btn_no_voucher)
        }
        val paymentIcon = binding.view5 as ImageView
        SharedUtils.loadImageUrl(paymentMethodIcon.orEmpty(), paymentIcon)
        val okBtn = binding.view4 as Button
        // The OK listener gets the same enableVouchers flag that chose which controls are shown
        // above.
        ViewHelpers.onClick(okBtn, VoucherClickListener(this, enableVouchers, 7))
        val negativeBtn = binding.view3 as Button
        ViewHelpers.onClick(negativeBtn, ActionDispatcher(27, this))
    }
}
