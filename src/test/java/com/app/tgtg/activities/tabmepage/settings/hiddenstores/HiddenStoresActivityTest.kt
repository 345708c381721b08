/*
 * Opens HiddenStoresActivity with a code extra, as the unlock link does, and checks the result
 * both on screen and in the fake backend's list of user 1001's hidden stores. A wrong code shows
 * an error toast and leaves the list as it was seeded. A known code adds its store and shows a
 * success popup, and the screen finishes once that popup's positive button is pressed.
 */
package com.app.tgtg.activities.tabmepage.settings.hiddenstores

import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.app.tgtg.R
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HiddenStoresActivityTest {
    private val graph = TestGraph()

    @After fun stop() = graph.close()

    /** The hidden stores screen as the unlock link opens it. */
    private fun open(code: String) = Robolectric.buildActivity(HiddenStoresActivity::class.java,
        Intent(graph.context, HiddenStoresActivity::class.java).putExtra("code", code)).setup().get()

    /**
     * Reads the store names from the backend's hiddenStores JSON array, in stored order.
     */
    private fun hiddenAtBackend() = graph.support.backend.users["1001"]!!["hiddenStores"]!!.jsonArray.map { it.jsonObject["storeName"]!!.jsonPrimitive.content }

    @Test
    fun theUnlockLinkUnlocksItsStoreAndAWrongCodeShowsTheError() {
        val wrong = open("NOPE")
        // The error arrives asynchronously, so the test waits for the toast instead of checking it
        // at once.
        graph.waitFor { ShadowToast.getTextOfLatestToast() == wrong.getString(R.string.unlock_hidden_store_error) }
        assertEquals(listOf("Staff Canteen", "Campus Bakery"), hiddenAtBackend())

        val right = open("FARMGATE")
        val popups = shadowOf(graph.context as Application)
        // latestPopupWindow can be null until a popup appears, hence the null-safe check.
        graph.waitFor { popups.latestPopupWindow?.isShowing == true }
        val popup = popups.latestPopupWindow
        assertEquals(right.getString(R.string.hidden_stores_unlock_succes_message), popup.contentView.findViewById<TextView>(R.id.tvDescription).text.toString())
        // The unlocked store is added after the two already present.
        assertEquals(listOf("Staff Canteen", "Campus Bakery", "Hillside Farm Shop"), hiddenAtBackend())
        assertFalse(right.isFinishing)
        popup.contentView.findViewById<Button>(R.id.btnPositive).performClick()
        graph.waitFor { right.isFinishing }
    }
}
