package purchasesuccess

import android.content.Intent
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessFragment
import com.app.tgtg.services.sharing.ShareAppInfo

/**
 * The purchase success screen's answers to the share app picker: kind 3 shares the link to the
 * picked app's screen, any other kind (the picker closed) makes the share buttons usable again.
 */
class PurchaseSuccessAction(private val fragment: PurchaseSuccessFragment, private val kind: Int) : (ShareAppInfo?) -> Unit {
    override fun invoke(app: ShareAppInfo?) {
        val url = fragment.viewModel().sharingText()
        if (kind == 3 && app != null && url != null) {
            fragment.startActivity(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
                    .setClassName("com.instagram.android", app.className)
            )
        } else if (kind != 3) {
            fragment.onCancel(null)
        }
    }
}
