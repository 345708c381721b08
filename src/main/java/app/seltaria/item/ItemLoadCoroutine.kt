package app.seltaria.item

import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import jn.g0_2
import kotlin.Unit
import l0.e1_2

/** Switches context to run a [StateUpdateCoroutine]. */
class ItemLoadCoroutine(
    val startValue: Long,
    val currentState: e1_2,
    val activity: FlashSalesItemActivity,
) : suspend (mn.f_2) -> Unit {
  override suspend fun invoke(collector: mn.f_2) {
    // The collector is not used. Each call builds a new StateUpdateCoroutine from the same fields.
    g0_2.x0(on.s_2.a, StateUpdateCoroutine(startValue, currentState, activity))
  }
}
