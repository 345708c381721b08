package purchasesuccess

import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import gd.ShareHelper
import kotlinx.coroutines.CoroutineScope

/** Prepares the share of the purchase's link off the main thread: the share intent is posted and loading ends. */
class SharePreparationJob(private val model: PurchaseSuccessViewModel, @Suppress("UNUSED_PARAMETER") unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.sharingText()?.takeIf { it.isNotEmpty() }?.let { model.shareIntent.postValue(ShareHelper.createShareIntent(it, null)) }
        model.loading.postValue(false)
    }
}
