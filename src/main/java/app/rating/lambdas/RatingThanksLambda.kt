package app.rating.lambdas

import com.app.tgtg.activities.rating.thanks.RatingThanksFragment

/** The rating thanks screen's click: closes the rating. */
class RatingThanksLambda(val fragment: RatingThanksFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
