package app.seltaria.item

import app.ui.sheet.q1_2
import jn.d0_2
import kotlin.Unit

/**
 * The scope argument is not read; the whole body is the call to state.b().
 */
class FlowCollectCoroutine(val state: q1_2) : suspend (d0_2) -> Unit {
  override suspend fun invoke(scope: d0_2) {
    state.b()
  }
}
