/*
 * Drives the Compose rating flow in RatingActivity through the ComposeNodes helpers, which click,
 * type and read text in the view of the step the nav host shows. The activity opens with an order
 * id and a star count. Each step is awaited with settle until its question string is visible
 * before the next click. Answers are checked through RatingViewModel, the activity's result
 * intent, the backend's refusal of a second rating, and toasts.
 */
package com.app.tgtg.activities.rating

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.app.tgtg.R
import com.app.tgtg.activities.ComposeNodes.click
import com.app.tgtg.activities.ComposeNodes.settle
import com.app.tgtg.activities.ComposeNodes.texts
import com.app.tgtg.activities.ComposeNodes.type
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.Rating
import kotlinx.coroutines.runBlocking
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RatingActivityTest {
    private val graph = TestGraph()

    @After fun close() = graph.close()

    /**
     * The order passed holds only its id; the star count arrives as the rating extra.
     */
    private fun open(orderId: String, stars: Int): RatingActivity {
        val intent = Intent(graph.context, RatingActivity::class.java)
            .putExtra("order", Order(orderId = orderId)).putExtra("rating", stars)
        return Robolectric.buildActivity(RatingActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the root view of the step now shown. It is looked up on every call because the step
     * changes as answers are given.
     */
    private fun RatingActivity.view() =
        (supportFragmentManager.findFragmentById(R.id.rating_container) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!.requireView()

    /**
     * True when the string is among the texts found in the current step's view.
     */
    private fun RatingActivity.shows(id: Int) = getString(id) in texts(view())

    private fun RatingActivity.model() = ViewModelProvider(this)[RatingViewModel::class.java]

    @Test
    fun crossingThreeResetsTheAnswersAndTheSubmittedRatingReachesTheBackend() {
        val screen = open("9003", 2)
        val model = screen.model()
        settle { screen.shows(R.string.order_rating_bag_content) }
        click(screen.view(), "4")
        settle { screen.shows(R.string.order_rating_experience_during_collection) }
        // Moving the stars from 2 to 3 keeps the first answer of 4. Moving them to 4 crosses
        // three, which clears that answer and returns to the first question.
        click(screen.view(), "3★")
        assertEquals(4, model.firstScore.value)
        click(screen.view(), "4★")
        settle { screen.shows(R.string.order_rating_bag_content) }
        assertNull(model.firstScore.value)
        // Back to two stars before answering again, so the submitted rating is 2.
        click(screen.view(), "2★")

        click(screen.view(), "3")
        settle { screen.shows(R.string.order_rating_experience_during_collection) }
        click(screen.view(), "2")
        settle { screen.shows(R.string.order_rating_food_fresh) }
        // A no to the freshness question leads to the reasons step and sets FOOD_NOT_FRESH in the
        // result.
        click(screen.view(), screen.getString(R.string.order_rating_no))
        settle { screen.shows(R.string.order_rating_reasons) }
        click(screen.view(), screen.getString(R.string.order_rating_reason_quality))
        click(screen.view(), screen.getString(R.string.order_rating_next))
        settle { screen.shows(R.string.order_rating_feedback) }
        type(screen.view(), "Too little bread")
        click(screen.view(), screen.getString(R.string.order_rating_submit))
        settle { screen.shows(R.string.order_rating_thank_you) }

        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(2, result.getIntExtra("ORDER_RATING", 0))
        assertTrue(result.getBooleanExtra("FOOD_NOT_FRESH", false))
        // Rated once: the backend refuses a second rating.
        assertTrue(runBlocking { graph.api.rateOrder("9003", OrderRatingItem(Rating(5))) }.isFailure)
        // Closing the thank-you step finishes the activity.
        click(screen.view(), screen.getString(R.string.no_email_popup_close_button))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anOrderAlreadyRatedIsRefusedWithAToastAndTheQuestionsStay() {
        // Order 9005 counts as already rated on the backend, so its submission is expected to
        // fail.
        val screen = open("9005", 5)
        settle { screen.shows(R.string.order_rating_bag_content) }
        // The list only sets the number of skip clicks, one for each of the three questions; its
        // strings are not otherwise used.
        listOf(R.string.order_rating_bag_content, R.string.order_rating_experience_during_collection, R.string.order_rating_food_fresh)
            .forEach { click(screen.view(), screen.getString(R.string.order_rating_skip_question)) }
        settle { screen.shows(R.string.order_rating_feedback) }
        // With every question skipped, the reasons step never appears.
        assertFalse(screen.shows(R.string.order_rating_reasons))
        click(screen.view(), screen.getString(R.string.order_rating_skip_question_alternate))
        // The backend's refusal shows up as the rating error toast, and the feedback step stays on
        // screen.
        settle { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.order_rating_error) }
        assertTrue(screen.shows(R.string.order_rating_feedback))
    }
}
