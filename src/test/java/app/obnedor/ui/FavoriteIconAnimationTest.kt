/*
 * Runs FavoriteIconAnimation on an ImageView that records the largest horizontal scale it is
 * given. The animation first sets the heart drawable for the new state. The main looper is then
 * idled until the bounce ends, and the test checks its duration, peak scale and resting scale.
 */
package app.obnedor.ui

import android.os.Looper
import android.os.SystemClock
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavoriteIconAnimationTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()

    /** Records the largest scale it was given. */
    private val icon = object : ImageView(activity) {
        // Starts at 0, so any scale the animation sets is recorded.
        var peak = 0f
        override fun setScaleX(scaleX: Float) {
            peak = maxOf(peak, scaleX)
            super.setScaleX(scaleX)
        }
    }.also { activity.setContentView(it) }

    @Test
    fun theHeartBouncesUpAndBackShowingTheNewState() {
        // Robolectric's choreographer moves the clock frame by frame until the animations end.
        val start = SystemClock.uptimeMillis()
        // The background drawable is set at once, before the looper runs any animation frame.
        FavoriteIconAnimation(icon, true).run()
        assertEquals(R.drawable.system_icon_heart_active_neutral_80, shadowOf(icon.background).createdFromResId)
        shadowOf(Looper.getMainLooper()).idle()

        // The whole bounce takes 350 to 400 ms of the clock that Robolectric advances.
        assertTrue(SystemClock.uptimeMillis() - start in 350L..400L)
        // The icon grows to at least 1.3 times its size, then returns to exactly 1 on both axes.
        assertTrue(icon.peak >= 1.3f)
        assertEquals(1f, icon.scaleX)
        assertEquals(1f, icon.scaleY)
    }

    @Test
    fun unfavouritingShowsTheEmptyHeart() {
        FavoriteIconAnimation(icon, false).run()
        assertEquals(R.drawable.system_icon_heart_active_neutral_10, shadowOf(icon.background).createdFromResId)
    }
}
