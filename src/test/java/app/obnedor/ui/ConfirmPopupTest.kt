/*
 * Checks ConfirmPopup on a bare AppCompatActivity: which views it fills or hides, how its buttons
 * and outside touches close it, where its margins go, and when show returns null. The show helper
 * makes every action append a label to calls, so one list records both which callbacks ran and
 * their order. In that order the dismiss callback runs before the button's own action. show idles
 * the main looper before returning so that posted work has run before views are read.
 */
package app.obnedor.ui

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.shared.util.SharedUtils
import app.util2.ActionUrlSpan
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfirmPopupTest {
    /**
     * The AppCompat theme is set before setup so the activity and popups can inflate AppCompat
     * widgets.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup()
    private val activity = controller.get()
    private val calls = mutableListOf<String>()

    /**
     * Sets the three recording actions first and then applies configure, so a test can override
     * any of them.
     */
    private fun show(configure: ConfirmPopup.() -> Unit): PopupWindow {
        val window = ConfirmPopup(activity).apply {
            positiveAction = { calls += "positive" }
            negativeAction = { calls += "negative" }
            dismissAction = { calls += "dismissed" }
            configure()
        }.show()!!
        shadowOf(Looper.getMainLooper()).idle()
        return window
    }

    private fun <T : View> PopupWindow.view(id: Int): T = contentView.findViewById(id)

    @Test
    fun showsTitleMessageAndTwoButtonsThatCloseThePopupAndAct() {
        val window = show {
            title = "Delete address?"
            description = "It will be gone for good."
            setPositiveTextRes(android.R.string.ok)
            setNegativeTextRes(android.R.string.cancel)
        }
        assertTrue(window.isShowing)
        assertEquals("Delete address?", window.view<TextView>(R.id.tvTitle).text.toString())
        assertEquals("It will be gone for good.", window.view<TextView>(R.id.tvDescription).text.toString())
        assertEquals("OK", window.view<Button>(R.id.btnPositive).text.toString())
        assertEquals("Cancel", window.view<Button>(R.id.btnNegative).text.toString())

        window.view<Button>(R.id.btnPositive).performClick()
        assertFalse(window.isShowing)
        // Dismissal is reported before the positive action.
        assertEquals(listOf("dismissed", "positive"), calls)

        calls.clear()
        show { negativeText = "No" }.view<Button>(R.id.btnNegative).performClick()
        assertEquals(listOf("dismissed", "negative"), calls)
    }

    @Test
    fun aTouchOutsideCancelsThePopupWithoutEitherAction() {
        val window = show { title = "Leave?" }
        // A default popup is focusable and takes outside touches.
        assertTrue(window.isFocusable && window.isOutsideTouchable)
        // An ACTION_OUTSIDE touch on the popup's root view closes it and runs only the dismiss
        // action.
        window.contentView.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        assertFalse(window.isShowing)
        assertEquals(listOf("dismissed"), calls)

        // A popup that is not focusable takes no outside touches.
        assertFalse(show { focusable = false }.isOutsideTouchable)
    }

    @Test
    fun nullTextsHideTheirViewsAndAMissingTitleMovesTheDescriptionDown() {
        // Without a title, the title view is gone and the description gets a 24 dp top margin
        // instead.
        val window = show { description = "Only text"; helperText = "" }
        assertEquals(View.GONE, window.view<TextView>(R.id.tvTitle).visibility)
        assertEquals(SharedUtils.dpToPx(24), (window.view<TextView>(R.id.tvDescription).layoutParams as LinearLayout.LayoutParams).topMargin)
        // An empty text still shows its view.
        assertEquals(View.VISIBLE, window.view<TextView>(R.id.tvHelperText).visibility)
        // No button texts, image or animation were given, so all of those views are gone.
        assertEquals(View.GONE, window.view<Button>(R.id.btnPositive).visibility)
        assertEquals(View.GONE, window.view<Button>(R.id.btnNegative).visibility)
        assertEquals(View.GONE, window.view<ImageView>(R.id.ivCover).visibility)
        assertEquals(View.GONE, window.view<View>(R.id.animation).visibility)
    }

    @Test
    fun theNegativeButtonIsAlwaysBoldWithASmallTopMargin() {
        // The negative button has a 4 dp top margin, honours negativeAllCaps and never uses the
        // default typeface.
        val button = show { negativeText = "Later"; negativeAllCaps = true }.view<Button>(R.id.btnNegative)
        assertEquals(SharedUtils.dpToPx(4), (button.layoutParams as LinearLayout.LayoutParams).topMargin)
        assertTrue(button.isAllCaps)
        assertTrue(button.typeface != Typeface.DEFAULT)
    }

    @Test
    fun aCoverImageKeepsItsHeightUnlessAMaximumIsGivenAndHidesWhenTheTextDoesNotFit() {
        // imageMaxHeight 50 becomes the cover's layout height of 50 px.
        val fits = show { imageResource = R.drawable.radio_button_background; imageMaxHeight = 50; description = "Short" }
        assertEquals(View.VISIBLE, fits.view<ImageView>(R.id.ivCover).visibility)
        assertEquals(50, fits.view<ImageView>(R.id.ivCover).layoutParams.height)

        // Two hundred lines of description do not fit beside the image, so the cover is hidden.
        val tall = show { imageResource = R.drawable.radio_button_background; description = "Line\n".repeat(200) }
        assertEquals(View.GONE, tall.view<ImageView>(R.id.ivCover).visibility)
    }

    @Test
    fun linksInAnHtmlDescriptionOpenTheirAddress() {
        // With linkifyDescription the HTML tags are stripped, leaving one ActionUrlSpan over the
        // link text.
        val window = show { linkifyDescription = true; description = "Read the <a href=\"https://example.org/terms\">terms</a>." }
        val text = window.view<TextView>(R.id.tvDescription)
        assertEquals("Read the terms.", text.text.toString())
        val span = (text.text as Spanned).getSpans(0, text.text.length, ActionUrlSpan::class.java).single()
        // Clicking the span starts an ACTION_VIEW intent for its address; the popup stays open.
        span.onClick(text)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://example.org/terms"), opened.data)
        assertTrue(window.isShowing)
    }

    @Test
    fun anAnchorShowsAtOnceOverADimmedScreenAndAFinishingActivityShowsNothing() {
        // With an anchor view the popup shows without idling the looper and dims the screen behind
        // it to 0.5.
        val window = ConfirmPopup(activity).apply { title = "Now"; setAnchorView(this@ConfirmPopupTest.activity.findViewById(android.R.id.content)) }.show()!!
        assertTrue(window.isShowing)
        val params = window.contentView.rootView.layoutParams as WindowManager.LayoutParams
        assertTrue(params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
        assertEquals(0.5f, params.dimAmount)

        // show returns null both for a null activity and for one that is finishing.
        assertNull(ConfirmPopup(null).show())
        activity.finish()
        assertNull(ConfirmPopup(activity).show())
    }
}
