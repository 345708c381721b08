/*
 * Acts as the onStart step of the countdown flow in SeltaRiaLoadCoroutine, moving to the main
 * dispatcher so a StateUpdateCoroutine can update shared state before the first value.
 */
package app.seltaria.item

import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.Unit

/** Switches context to run a [StateUpdateCoroutine]. */
class ItemLoadCoroutine(
    val startValue: Long,
    val currentState: MutableState<Any?>,
    val activity: FlashSalesItemActivity,
) : suspend (FlowCollector<Long>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Long>) {
    // Emits nothing, so the flow's values come only from the countdown range.
    withContext(Dispatchers.Main, StateUpdateCoroutine(startValue, currentState, activity))
  }
}
