/*
 * Feeds each non-null step from the view model's step flow to PostPurchaseActivity.handleNextStep,
 * suspending for as long as collection runs.
 */
package postpurchase

import com.app.tgtg.activities.postpurchase.PostPurchaseActivity

class PostPurchaseCollector(private val activity: PostPurchaseActivity) {

    suspend fun collect() {
        activity.viewModel.stepFlow.collect { it?.let { PostPurchaseActivity.handleNextStep(activity, it) } }
    }
}
