/*
 * Builds and collects a countdown flow that updates shared state at its start, paces each value,
 * and passes completion and every value to handlers sharing the same state and activity.
 */
package app.seltaria.item

import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlin.Unit

/** Counts down from [startValue] to zero and collects the values. */
class SeltaRiaLoadCoroutine(
    val startValue: Long,
    val currentState: MutableState<Any?>,
    val activity: FlashSalesItemActivity,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // For startValue 3 the values are 3, 2, 1 and 0; 3 passes at once and each later value waits
    // one second. A negative start gives an empty range, so only the start and completion steps
    // run.
    val countdown = startValue downTo 0L
    val source = countdown.asFlow()
    val started = source.onStart(ItemLoadCoroutine(startValue, currentState, activity))
    val delayed = started.onEach(DelayedEmitCoroutine(startValue))
    val handled = delayed.onCompletion(v3.CountdownCompletion(currentState, activity, null))
    handled.collect(i0.CountdownCollector(currentState, 2, activity))
  }
}
