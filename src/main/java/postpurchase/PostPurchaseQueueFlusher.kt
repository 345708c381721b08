package postpurchase

import com.app.tgtg.activities.postpurchase.PostPurchaseViewModel

class PostPurchaseQueueFlusher(private val viewModel: PostPurchaseViewModel, private val value: Boolean) {

    suspend fun flush() {
        // Manufacture mode ends the flow at once and leaves the queue untouched.
        if (viewModel.isManufacture) {
            viewModel.stepChannel.emit(PostPurchaseStep.END)
        } else if (viewModel.steps.isNotEmpty()) {
            // The head is removed, so each queued step is emitted once, in queue order.
            val isMarketingOptInElement = viewModel.steps.removeAt(0)
            isMarketingOptInElement.promptEnabled = value
            viewModel.stepChannel.emit(isMarketingOptInElement)
        } else {
            viewModel.stepChannel.emit(PostPurchaseStep.END)
        }
    }
}
