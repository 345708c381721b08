package itemcards

import android.text.format.DateUtils
import app.databinding.ItemCardBinding
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

/**
 * Counts down from timeout to zero and shows each value on the card's collect timer, then rebinds
 * the card as out of time. With timeout 3, onStart shows 00:03, 3 is shown again at once, 2, 1 and
 * 0 follow a second apart, and after 00:00 onCompletion greys the card.
 */
suspend fun timerCollector(
    timeout: Long,
    binding: ItemCardBinding,
    cardStyle: ItemCardConfig,
    holder: ItemCardViewHolder,
    item: Item
) {
    (timeout downTo 0L).asFlow()
        .onStart { collectStatusJob(binding, cardStyle, timeout) }
        .onEach { t -> delayedRefresh(t, timeout) }
        .onCompletion { runBindCard(holder, cardStyle, item) }
        .collect { secondsLeft ->
            withContext(Dispatchers.Main) {
                binding.collectTimer.text = DateUtils.formatElapsedTime(secondsLeft)
            }
        }
}
