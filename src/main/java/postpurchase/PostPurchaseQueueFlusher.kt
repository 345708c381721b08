package postpurchase

import com.app.tgtg.activities.postpurchase.PostPurchaseViewModel

class PostPurchaseQueueFlusher(private val viewModel: PostPurchaseViewModel, private val value: Boolean) {

    suspend fun flush() {
        // Manufacture mode ends the flow at once and leaves the queue untouched.
        if (viewModel.isManufacture()) {
            viewModel.mutableStepFlow.emit(PostPurchaseStep.END)
        } else if (viewModel.postPurchaseQueue.isNotEmpty()) {
            // The head is removed, so each queued step is emitted once, in queue order.
            val isMarketingOptInElement = viewModel.postPurchaseQueue.removeAt(0)
            isMarketingOptInElement.emailOptIn = value
            viewModel.mutableStepFlow.emit(isMarketingOptInElement)
        } else {
            viewModel.mutableStepFlow.emit(PostPurchaseStep.END)
        }
    }
}
