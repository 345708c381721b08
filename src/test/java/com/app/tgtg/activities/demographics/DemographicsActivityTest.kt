/*
 * Robolectric tests of the demographics questions screen and of the prompt that opens it from the
 * main screen. The first test gives the signed-in user two question screens and drives the Compose
 * pager through ComposeNodes: answer, next, back, next again, type a postal code and finish. It
 * judges the pager's position by its scroll fraction. It then checks that the fake backend saved
 * both answers, that the user's pending screens list is empty and that the OK label is drawn in
 * white. The second test seeds a pending gender screen and the popup setting, recreates the main
 * screen and taps the dialog's complete view.
 */
package com.app.tgtg.activities.demographics

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.navigation.fragment.NavHostFragment
import app.session.AppPreferences
import com.app.tgtg.R
import com.app.tgtg.activities.ComposeNodes.click
import com.app.tgtg.activities.ComposeNodes.scrolled
import com.app.tgtg.activities.ComposeNodes.settle
import com.app.tgtg.activities.ComposeNodes.texts
import com.app.tgtg.activities.ComposeNodes.type
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.DemographicsScreens
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import theme.AppColors

@RunWith(RobolectricTestRunner::class)
class DemographicsActivityTest {
    private val graph = TestGraph()

    @After fun close() = graph.close()

    @Test
    fun eachAnswerIsSavedNextAndBackPageAndTheLastOpensTheThanks() {
        val user = graph.userRepository.getUserData()
        user.demographicScreens = listOf(DemographicsScreens.GENDER_SCREEN, DemographicsScreens.POSTAL_CODE_SCREEN)
        val screen = Robolectric.buildActivity(DemographicsActivity::class.java).setup().get()
        val host = screen.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        // The view is looked up again on each call rather than kept, so it always belongs to the
        // fragment that is primary at that moment.
        val view = { host.childFragmentManager.primaryNavigationFragment!!.requireView() }
        // True when the text of the string resource is among the on-screen semantics texts.
        val shows = { id: Int -> screen.getString(id) in texts(view()) }
        // The pager has settled on the first or the second (last) page.
        val gender = { shows(R.string.demographics_gender_question) && scrolled(view()) == 0f }
        // With two pages, scrolled() gives 0 on the first and 1 on the last. An exact match
        // therefore means the pager has come to rest, not that it is in mid-scroll.
        val postalCode = { shows(R.string.demographics_postal_code_question) && scrolled(view()) == 1f }
        settle(gender)

        // click() waits until the labelled node is both enabled and clickable, so each tap happens
        // only once the control accepts it.
        click(view(), screen.getString(R.string.demographics_gender_female))
        click(view(), screen.getString(R.string.demographics_next))
        settle(postalCode)
        // Back from the second page returns to the first. Next is then tapped without choosing
        // again, so the earlier answer is still held.
        screen.onBackPressedDispatcher.onBackPressed()
        settle(gender)
        click(view(), screen.getString(R.string.demographics_next))
        settle(postalCode)
        // type() fills the first node on screen that accepts SetText.
        type(view(), "2100")
        click(view(), screen.getString(R.string.demographics_next))
        settle { shows(R.string.demographics_thank_you) }

        // The answers reach the backend asynchronously, so the test waits for the last one before
        // it reads the stored user.
        settle { graph.support.backend.users[user.userId]!!.containsKey("postalCode") }
        val saved = graph.support.backend.users[user.userId]!!
        assertEquals("FEMALE", saved["gender"]!!.jsonPrimitive.content)
        assertEquals("2100", saved["postalCode"]!!.jsonPrimitive.content)
        // Finishing the questions empties the user's list of pending screens.
        assertTrue(user.demographicScreens.isEmpty())
        // The OK label is drawn in white on the green button.
        val ok = ((view() as ViewGroup).getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(false)
            .first { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf(screen.getString(android.R.string.ok)) }
        // GetTextLayoutResult adds the label's layout to the list, and its style colour is the
        // colour the text is drawn in.
        val layouts = mutableListOf<TextLayoutResult>()
        ok.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertEquals(AppColors.white, layouts.single().layoutInput.style.color)
        click(view(), screen.getString(android.R.string.ok))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun completeOnTheMainScreensPromptOpensTheQuestions() {
        // Stores the value under the key for the demographics popup before the main screen is
        // made.
        AppPreferences.appsettings.edit().putString("apptrk_kano_demographics_popup", "demographicspopup_enabled").commit()
        val users = graph.support.backend.users
        // Adds a pending gender screen to user 1001's backend record and keeps its other fields.
        users["1001"] = JsonObject(users["1001"]!! + ("demographicScreens" to JsonArray(listOf(JsonPrimitive("GENDER_SCREEN")))))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits until the browse data loaded from the backend holds the pending screen.
        graph.waitFor { main.get().viewModel.browseRepository.repositoryData.demographicScreens.isNotEmpty() }
        // The prompt is offered as the main screen is made with the questions known, as after a recreation.
        val screen = main.recreate().get()
        // The latest dialog is the prompt. Tapping its complete view leads on to the questions.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.demographicComplete).performClick()
        // generateSequence stops at the first null, so this scans every activity started so far
        // for the questions screen.
        graph.waitFor { generateSequence { shadowOf(screen).nextStartedActivity }.any { it.component?.className == DemographicsActivity::class.java.name } }
    }
}
