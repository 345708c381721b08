package app.seltaria.item

import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import jn.d0_2
import kotlin.Unit
import l0.e1_2
import mn.a1_2

/** Collects the activity's state flow with a [LatestStateCoroutine]. */
class StateCollectCoroutine(
    val activity: FlashSalesItemActivity,
    val currentItem: e1_2,
    val currentState: e1_2,
) : suspend (d0_2) -> Unit {
  override suspend fun invoke(scope: d0_2) {
    val state: a1_2 = activity.uiState
    // The scope is not used. Each call passes a new LatestStateCoroutine holding currentItem and
    // currentState.
    fe.i_2.e(state, LatestStateCoroutine(currentItem, currentState))
  }
}
