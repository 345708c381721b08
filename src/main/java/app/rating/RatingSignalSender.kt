/*
 * Emits one Unit on the rating view model's signals, suspending until emit returns.
 */
package app.rating

import com.app.tgtg.activities.rating.RatingViewModel

class RatingSignalSender(private val model: RatingViewModel) {

    suspend fun send() {
        model.signals.emit(Unit)
    }
}
