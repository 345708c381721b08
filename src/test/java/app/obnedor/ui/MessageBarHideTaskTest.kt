/*
 * Runs MessageBarHideTask on a MessageBarView that is the activity's content. It checks the timing
 * and end state of the hide for the second argument 0 against any other value. An update listener
 * on the bar's animator notes when alpha first drops below 1. Idling the main looper plays the
 * delay and the fade.
 */
package app.obnedor.ui

import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.tgtg.customview.MessageBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageBarHideTaskTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
    private val bar = MessageBarView(activity).also { it.text = "Saved"; activity.setContentView(it) }

    @Test
    fun theBarStaysThreeSecondsThenFadesUpAndHides() {
        // Robolectric's choreographer moves the clock frame by frame until the animation ends.
        val start = SystemClock.uptimeMillis()
        var fadeStart = 0L
        // Records the first frame's offset from start where alpha has dropped below 1; fadeStart
        // stays 0 until then.
        bar.animate().setUpdateListener { if (fadeStart == 0L && bar.alpha < 1f) fadeStart = SystemClock.uptimeMillis() - start }
        MessageBarHideTask(bar, 0).run()
        // The bar is still visible right after run, because the hide is scheduled, not immediate.
        assertEquals(View.VISIBLE, bar.visibility)
        shadowOf(Looper.getMainLooper()).idle()

        // The fade starts 3000 to 3100 ms in and everything ends 3200 to 3300 ms in, so the fade
        // itself takes about 200 ms.
        assertTrue("fade began at $fadeStart ms", fadeStart in 3000L..3100L)
        assertTrue(SystemClock.uptimeMillis() - start in 3200L..3300L)
        assertEquals(0f, bar.alpha)
        // At the end the bar is fully transparent, 20 px higher and INVISIBLE, so its layout space
        // is kept.
        assertEquals(-20f, bar.translationY)
        assertEquals(View.INVISIBLE, bar.visibility)
    }

    @Test
    fun anyOtherActionHidesAtOnceKeepingTheSpace() {
        // A second argument of 1 hides the bar at once and leaves alpha at 1.
        MessageBarHideTask(bar, 1).run()
        assertEquals(View.INVISIBLE, bar.visibility)
        assertEquals(1f, bar.alpha)
    }
}
