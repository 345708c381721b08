package app.seltaria.item

import androidx.compose.runtime.MutableState
import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import kotlinx.coroutines.CoroutineScope

/** Shows the countdown's [startValue] before its first tick. */
class StateUpdateCoroutine(
    val startValue: Long,
    val currentState: MutableState<Any?>,
    val activity: FlashSalesItemActivity,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    currentState.value = startValue
  }
}
