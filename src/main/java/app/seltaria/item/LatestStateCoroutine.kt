package app.seltaria.item

import androidx.compose.runtime.MutableState
import appupdate.EmailAccessUiState

/** Hands the screen's latest bar insets to its content: the top one and the bottom one. */
class LatestStateCoroutine(
    val currentItem: MutableState<Any?>,
    val currentState: MutableState<Any?>,
) : suspend (EmailAccessUiState) -> Unit {
  override suspend fun invoke(insets: EmailAccessUiState) {
    currentItem.value = insets.topInset
    currentState.value = insets.bottomInset
  }
}
