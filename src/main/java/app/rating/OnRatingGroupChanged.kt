package app.rating

import com.app.tgtg.activities.rating.RatingViewModel

/** Tells the questions screen that the rating moved across 3, so its questions start over. */
class OnRatingGroupChanged(private val model: RatingViewModel) {

    suspend fun run() {
        RatingSignalSender(model).send()
    }
}
