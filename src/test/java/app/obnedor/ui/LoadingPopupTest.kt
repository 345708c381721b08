/*
 * Checks that LoadingPopup shows with its loading view only over an anchor attached to a window,
 * and that hide closes it.
 */
package app.obnedor.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingPopupTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()

    @Test
    fun showsOverAnAttachedAnchorAndHides() {
        // setContentView attaches the anchor to the activity's window.
        val anchor = View(activity).also { activity.setContentView(it) }
        val popup = LoadingPopup(activity)
        popup.show(anchor)
        assertTrue(popup.isShowing)
        assertTrue(popup.loadingView.visibility == View.VISIBLE)
        popup.hide()
        assertFalse(popup.isShowing)
    }

    @Test
    fun showsNothingForANullOrDetachedAnchor() {
        val popup = LoadingPopup(activity)
        // Neither a null anchor nor one never attached to a window makes the popup show.
        popup.show(null)
        popup.show(View(activity))
        assertFalse(popup.isShowing)
    }
}
