/*
 * Emits the next post-purchase step on the view model's channel. It sends END for manufacture
 * flows or an empty queue, and otherwise sends the queued head with the prompt flag.
 */
package postpurchase

import com.app.tgtg.activities.postpurchase.PostPurchaseViewModel

class PostPurchaseQueueFlusher(private val viewModel: PostPurchaseViewModel, private val promptEnabled: Boolean) {

    suspend fun flush() {
        if (viewModel.isManufacture) {
            viewModel.stepChannel.emit(PostPurchaseStep.END)
        } else if (viewModel.steps.isNotEmpty()) {
            // Each call consumes one queued step.
            val step = viewModel.steps.removeAt(0)
            step.promptEnabled = promptEnabled
            viewModel.stepChannel.emit(step)
        } else {
            viewModel.stepChannel.emit(PostPurchaseStep.END)
        }
    }
}
