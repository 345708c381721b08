/*
 * Robolectric tests of the flash sales survey screen, whose view model moves through the Start,
 * Question and Thanks pages. The first test taps through the Compose screen with ComposeNodes and
 * checks that Next does nothing until a distance answer is chosen. The second test calls the
 * screen's action objects directly. It uses SeltaRiaActivityAction with a numeric code,
 * SurveyAnswerAction with a next callback and an answer index, and AnswerDistanceReference to set
 * the distance, and it reads the page after each call.
 */
package com.app.tgtg.activities.flashsales.item

import android.view.ViewGroup
import app.seltaria.item.AnswerDistanceReference
import app.seltaria.item.SeltaRiaActivityAction
import app.seltaria.item.SurveyAnswerAction
import com.app.tgtg.activities.ComposeNodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import survey.DistanceAnswer
import survey.SurveyPage

@RunWith(RobolectricTestRunner::class)
class FlashSalesItemActivityTest {
    @Test
    fun theSurveyIsAnsweredOnTheScreenPageByPage() {
        val activity = Robolectric.buildActivity(FlashSalesItemActivity::class.java).setup().get()
        val screen = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val model = activity.viewModel
        ComposeNodes.click(screen, "Yes, I'm interested")
        // The start page's question leaving the screen marks the move to the question page.
        ComposeNodes.settle { "Would you buy flash sales items?" !in ComposeNodes.texts(screen) }
        assertEquals(SurveyPage.Question, model.page.value)
        // Next waits for an answer.
        ComposeNodes.click(screen, "Next")
        assertEquals(SurveyPage.Question, model.page.value)
        // Choosing this answer sets the view model's distance to Medium.
        ComposeNodes.click(screen, "A short ride away")
        assertEquals(DistanceAnswer.Medium, model.distanceAnswer.value)
        ComposeNodes.click(screen, "Next")
        ComposeNodes.settle { "How far would you go for one?" !in ComposeNodes.texts(screen) }
        assertTrue("Thanks for your answers!" in ComposeNodes.texts(screen))
        ComposeNodes.click(screen, "Done")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSurveyGoesFromStartThroughItsQuestionToThanksKeepingTheAnswer() {
        val activity = Robolectric.buildActivity(FlashSalesItemActivity::class.java).setup().get()
        val model = activity.viewModel
        // As asserted below, code 1 advances the page, while code 0 returns null and leaves the
        // page at Start.
        val next = SeltaRiaActivityAction(activity, 1)
        assertNull(SeltaRiaActivityAction(activity, 0).invoke())
        assertEquals(SurveyPage.Start, model.page.value)

        // Start: the first answer is tracked, then the question shows.
        SurveyAnswerAction(activity, { next.invoke() }, 0).invoke()
        assertEquals(SurveyPage.Question, model.page.value)
        AnswerDistanceReference(model).invoke(DistanceAnswer.Medium)
        assertEquals(DistanceAnswer.Medium, model.distanceAnswer.value)
        // Answer 1 on the question page, with the same callback, moves on to Thanks.
        SurveyAnswerAction(activity, { next.invoke() }, 1).invoke()
        assertEquals(SurveyPage.Thanks, model.page.value)
        // Thanks is the last page.
        next.invoke()
        assertEquals(SurveyPage.Thanks, model.page.value)

        // Code 3 shows a dialog, and code 2 finishes the screen.
        SeltaRiaActivityAction(activity, 3).invoke()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        SeltaRiaActivityAction(activity, 2).invoke()
        assertTrue(activity.isFinishing)
    }
}
