/*
 * Shows CountryPopup over a bare activity and checks that its list keeps the given countries in
 * order, showing their names. Picking a row reports that country through CountrySelectionListener
 * and closes the popup.
 */
package app.obnedor.ui

import android.view.Gravity
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CountryPopupTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()

    @Test
    fun listsTheCountriesAndPickingOneCallsBackAndCloses() {
        val countries = arrayListOf(Country("NL", "Netherlands"), Country("FR", "France"), Country("DK", "Denmark"))
        val picked = mutableListOf<Country>()
        val popup = CountryPopup(activity, countries, object : CountrySelectionListener {
            override fun onCountrySelected(country: Country) { picked += country }
        })
        popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        val list = popup.contentView.findViewById<ListView>(R.id.countryList)
        // The list needs a measure and layout pass, then an idle looper, before its row views
        // exist to read and click.
        list.measure(0, 0); list.layout(0, 0, 600, 1200)
        ShadowLooper.idleMainLooper()

        assertTrue(popup.isShowing && popup.isFocusable)
        // The adapter items are the country names, in the order they were given.
        assertEquals(listOf("Netherlands", "France", "Denmark"), (0 until list.count).map { list.getItemAtPosition(it) })
        assertEquals("France", (list.getChildAt(1) as TextView).text.toString())

        // Clicking the second row reports countries[1] once and dismisses the popup.
        list.performItemClick(list.getChildAt(1), 1, 1)
        assertEquals(listOf(countries[1]), picked)
        assertFalse(popup.isShowing)
    }
}
