package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.app.tgtg.R

/** The views of voucher_detail: the toolbar, the voucher's logo, texts and state banner, and "use voucher". */
class VoucherDetailBinding private constructor(val root: View) {
    val toolbar = VoucherDetailToolbarBinding(root.findViewById(R.id.toolbar))
    val scrollView2: ScrollView = root.findViewById(R.id.scrollView2)
    val ivImage: ImageView = root.findViewById(R.id.ivImage)
    val tvVoucherTitle: TextView = root.findViewById(R.id.tvVoucherTitle)
    val tvStatusBanner: TextView = root.findViewById(R.id.tvStatusBanner)
    val tvDescription: TextView = root.findViewById(R.id.tvDescription)
    val tvViewAdditionalDetails: TextView = root.findViewById(R.id.tvViewAdditionalDetails)
    val tvMealCount: TextView = root.findViewById(R.id.tvMealCount)
    val tvMaxPrice: TextView = root.findViewById(R.id.tvMaxPrice)
    val tvValidDate: TextView = root.findViewById(R.id.tvValidDate)
    val tvTermsLink: TextView = root.findViewById(R.id.tvTermsLink)
    val btnUseVoucher: Button = root.findViewById(R.id.btnUseVoucher)
    /** The heart of the voucher's store; null where the layout has none. */
    val favIcon: View? = root.findViewById(R.id.favIcon)

    /** The toolbar: the bar itself, its back button and its title. */
    class VoucherDetailToolbarBinding(val root: View) {
        val ivToolbarBack: ImageView = root.findViewById(R.id.ivToolbarBack)
        val tvToolbarTitle: TextView = root.findViewById(R.id.tvToolbarTitle)
    }

    companion object {
        fun inflate(inflater: LayoutInflater) = VoucherDetailBinding(inflater.inflate(R.layout.voucher_detail, null, false))
    }
}
