package feedback

import android.app.Activity
import android.view.View
import com.app.tgtg.R
import com.google.android.material.snackbar.Snackbar

/** Answers to what a user reported after rating an order. */
object FeedbackHelper {
    /** Thanks the user who said the food was not fresh, in a bar over [view]. */
    fun showFoodNotFreshFeedback(activity: Activity, view: View) {
        Snackbar.make(view, activity.getString(R.string.food_not_fresh_feedback), Snackbar.LENGTH_LONG).show()
    }
}
