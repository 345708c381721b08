package v3

import androidx.compose.runtime.MutableState
import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** When the flash-sales countdown ends, however it ends, it shows zero. */
class CountdownCompletion(
    val currentState: MutableState<Any?>,
    val activity: FlashSalesItemActivity,
    completion: Continuation<Unit>?,
) : suspend (FlowCollector<Long>, Throwable?) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Long>, cause: Throwable?) {
    currentState.value = 0L
  }
}
