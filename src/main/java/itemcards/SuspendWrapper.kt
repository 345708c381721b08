/*
 * Suspend helpers for flows and the card timer: emit a transformed value or pair, or bind a card
 * as out of time.
 */
package itemcards

import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

suspend fun <T, R> FlowCollector<R>.emitMapped(transform: suspend (T) -> R, value: T){
    emit(transform(value))
}

suspend fun <T, Q, R> FlowCollector<R>.emitCombined(transform: suspend (T, Q) -> R, values: Array<Any>){
    // values needs at least two entries of types T and Q.
    @Suppress("UNCHECKED_CAST")
    emit(transform(values[0] as T, values[1] as Q))
}

suspend fun runBindCard(holder: ItemCardViewHolder, cardStyle: ItemCardConfig, item: Item) {
    withContext(Dispatchers.Main) {
        // Passes highlighted true, so the card gets its greyed, non-clickable look.
        ItemCardViewHolder.bindCard(holder, cardStyle, item, true)
    }
}
