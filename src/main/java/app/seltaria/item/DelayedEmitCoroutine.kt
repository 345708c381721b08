package app.seltaria.item

import kotlinx.coroutines.delay
import kotlin.Unit

/** Waits one second for every value except [initialValue]. */
class DelayedEmitCoroutine(val initialValue: Long) : suspend (Long) -> Unit {
  override suspend fun invoke(value: Long) {
    // The start value passes at once, and later values each wait 1000 ms.
    if (value != initialValue) {
      delay(1000L)
    }
  }
}
