package popup

import android.view.View
import com.app.tgtg.model.remote.voucher.Voucher
import databinding.MainViewBinding

/** The banner of the user's active vouchers, with a sheet that tells more. */
class VoucherPopup(vouchers: List<*>) : MainPopup() {
    /** The vouchers it tells of; the first one picks the banner's title. */
    val vouchers: List<Voucher> = vouchers.filterIsInstance<Voucher>()

    /** Slides the banner into its place above the bottom bar. */
    fun animateIn(binding: MainViewBinding) {
        binding.alertBanner.animate().translationY(0f).alpha(1f).setDuration(ANIMATION_MS).start()
    }

    /** Opens the sheet; its text and image slide down into place. */
    fun expand(binding: MainViewBinding) {
        val sheet = binding.voucherPopup
        sheet.container.alpha = 0f
        sheet.container.visibility = View.VISIBLE
        sheet.container.animate().alpha(1f).setDuration(ANIMATION_MS).start()
        sheet.scrollView.animate().translationY(0f).setDuration(ANIMATION_MS).start()
        sheet.image.animate().translationY(0f).setDuration(ANIMATION_MS).start()
    }

    /** Closes the sheet; the banner stays. */
    fun collapse(binding: MainViewBinding) {
        val container = binding.voucherPopup.container
        container.animate().alpha(0f).setDuration(ANIMATION_MS)
            .withEndAction { container.visibility = View.GONE }.start()
    }

    private companion object {
        const val ANIMATION_MS = 300L
    }
}
