package app.seltaria.item

import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import jn.d0_2
import kotlin.Unit
import l0.e1_2

/** Counts down from [startValue] to zero and collects the values. */
class SeltaRiaLoadCoroutine(
    val startValue: Long,
    val currentState: e1_2,
    val activity: FlashSalesItemActivity,
) : suspend (d0_2) -> Unit {
  override suspend fun invoke(scope: d0_2) {
    // The step is -1, so the values fall from startValue toward 0.
    val countdown = gn.k_2.h(gn.g_2(startValue, 0, -1L))
    val source = com.braintreepayments.api.p_2(0, countdown)
    val started = mn.n_2(ItemLoadCoroutine(startValue, currentState, activity), source)
    // It is given startValue, so the first value is not delayed and each later one waits a second.
    val delayed = mn.q_2(started, DelayedEmitCoroutine(startValue), 1)
    val handled = mn.l_2(delayed, v3.h_2(currentState, activity, null))
    handled.h(i0.o_2(currentState, 2, activity))
  }
}
