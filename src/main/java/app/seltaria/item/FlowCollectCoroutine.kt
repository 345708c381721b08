package app.seltaria.item

import app.ui.sheet.BottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit

/**
 * The scope argument is not read; the whole body hides the sheet.
 */
class FlowCollectCoroutine(val state: BottomSheetState) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    state.hide()
  }
}
