/*
 * Collects the activity's state flow and passes each value to a LatestStateCoroutine that shares
 * the current item and state holders.
 */
package app.seltaria.item

import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.Unit

/** Collects the activity's state flow with a [LatestStateCoroutine]. */
class StateCollectCoroutine(
    val activity: FlashSalesItemActivity,
    val currentItem: MutableState<Any?>,
    val currentState: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val state = activity.stateFlow
    // collectLatest cancels the handler still running for an older value when a new one arrives,
    // so only the newest state completes its update.
    state.collectLatest(LatestStateCoroutine(currentItem, currentState))
  }
}
