/*
 * Checks that a PriceView built from a context, a label and an amount shows both strings in its
 * own tvLabel and tvAmount views.
 */
package app.obnedor.ui

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PriceViewTest {
    @Test
    fun showsTheLabelAndTheAmountInOneRow() {
        val view = PriceView(ApplicationProvider.getApplicationContext(), "Total", "€4.99")
        val label = view.findViewById<TextView>(R.id.tvLabel)
        val amount = view.findViewById<TextView>(R.id.tvAmount)
        assertEquals("Total", label.text.toString())
        assertEquals("€4.99", amount.text.toString())
        // textSize is in pixels, so 16sp is expected as 16 times scaledDensity; at a scaled
        // density of 2 that is 32.
        assertEquals(16f * view.resources.displayMetrics.scaledDensity, amount.textSize)
    }
}
