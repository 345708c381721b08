package i0

import androidx.compose.runtime.MutableState
import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import kotlinx.coroutines.flow.FlowCollector

/** Collects the flash-sales countdown: [kind] 2 shows each second left. */
class CountdownCollector(
    val currentState: MutableState<Any?>,
    val kind: Int,
    val activity: FlashSalesItemActivity,
) : FlowCollector<Long> {
  override suspend fun emit(value: Long) {
    currentState.value = value
  }
}
