/*
 * Tests SharedUtils rules for how an item is shown: status text, colour, status icon, stock icon
 * and text, display name, and the email and phone checks. item() builds an Item with 3 available
 * and a name by default, so each case changes only the state and what the rule reads.
 * Robolectric's clock is set to real time before each test so that times made by hoursAgo fall on
 * the intended day. Drawables are compared through their shadow's resource id.
 */
package app.shared.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import app.util2.DateFormats
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemInformation
import com.app.tgtg.model.remote.item.response.ItemState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystem
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ItemDisplayRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Defaults are 3 available, no last chance, no sold-out time and a name; isLastChange is the
     * constructor's own parameter name.
     */
    private fun item(state: ItemState, available: Int = 3, lastChance: Boolean = false, soldOutAt: String? = null, name: String? = "Bread bag") =
        Item(ItemInformation(name = name), itemsAvailable = available, itemState = state, isLastChange = lastChance, soldOutAt = soldOutAt)

    // The framework's date checks read Robolectric's clock: it is set to the real time first.
    @Before
    fun setClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    /**
     * Formats a UTC time the given number of hours before Robolectric's clock, which setClock
     * aligned with real time.
     */
    private fun hoursAgo(hours: Long) = DateFormats.utc.get()!!.format(Date(ShadowSystem.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours)))

    private fun status(item: Item, isLocal: Boolean = false) = SharedUtils.getItemStatusText(context, item, isLocal)

    private fun resId(drawable: Drawable?) = shadowOf(drawable).createdFromResId

    @Test
    fun statusTextFollowsStateStockAndSoldOutTime() {
        val today = hoursAgo(0)
        val yesterday = hoursAgo(24)
        // A sold-out time from now reads "today", 24 hours back reads "yesterday", each followed
        // by the locale-formatted time.
        assertEquals("Sold out today at ${DateFormats.formatTime(context, today)}", status(item(ItemState.SOLD_OUT, 0, soldOutAt = today)))
        assertEquals("Sold out yesterday at ${DateFormats.formatTime(context, yesterday)}", status(item(ItemState.SOLD_OUT, 0, soldOutAt = yesterday)))
        // 72 hours back, text that is not a time, or no time at all all give plain "Sold out".
        assertEquals("Sold out", status(item(ItemState.SOLD_OUT, 0, soldOutAt = hoursAgo(72))))
        assertEquals("Sold out", status(item(ItemState.SOLD_OUT, 0, soldOutAt = "not a time")))
        assertEquals("Sold out", status(item(ItemState.SOLD_OUT, 0)))
        assertEquals("Sales ended", status(item(ItemState.NOT_ENOUGH_LOCATION)))
        assertEquals("Not available today", status(item(ItemState.NOT_ENOUGH_TIME)))
        // Above five the count shows as "5+"; at five or below the number is shown, so 6 gives
        // "5+" and 5 gives "5 left".
        assertEquals("5+ left", status(item(ItemState.ITEMS_AVAILABLE, 6)))
        assertEquals("5 left", status(item(ItemState.ITEMS_AVAILABLE, 5)))
        assertEquals("2 left", status(item(ItemState.LOW_STOCK, 2)))
        // Last chance on LOW_STOCK replaces the count with "Sales ending soon", but when isLocal
        // is true the count "2 left" is shown.
        assertEquals("Sales ending soon", status(item(ItemState.LOW_STOCK, 2, lastChance = true)))
        assertEquals("2 left", status(item(ItemState.LOW_STOCK, 2, lastChance = true), isLocal = true))
    }

    @Test
    fun colourAndStatusIconFollowStateAndLastChance() {
        fun colour(item: Item, isLocal: Boolean = false) = SharedUtils.getItemColorRes(item, isLocal)
        fun icon(item: Item, isLocal: Boolean = false) = resId(SharedUtils.getItemStatusIcon(context, item, isLocal))
        // The three unavailable states get the neutral colour and the grey icon, and last chance
        // does not change that.
        for (state in listOf(ItemState.SOLD_OUT, ItemState.NOT_ENOUGH_LOCATION, ItemState.NOT_ENOUGH_TIME)) {
            assertEquals(R.color.neutral_70, colour(item(state)))
            assertEquals(R.drawable.item_view_status_gray, icon(item(state, lastChance = true)))
        }
        assertEquals(R.color.primary_40, colour(item(ItemState.ITEMS_AVAILABLE)))
        // Last chance turns the colour red, except with isLocal, which keeps the primary colour.
        assertEquals(R.color.red_40, colour(item(ItemState.LOW_STOCK, lastChance = true)))
        assertEquals(R.color.primary_40, colour(item(ItemState.LOW_STOCK, lastChance = true), isLocal = true))
        assertEquals(R.drawable.item_view_status_green, icon(item(ItemState.ITEMS_AVAILABLE)))
        assertEquals(R.drawable.item_view_status_yellow, icon(item(ItemState.LOW_STOCK)))
        // Last chance makes the icon red for both ITEMS_AVAILABLE and LOW_STOCK; isLocal falls
        // back to yellow for low stock.
        assertEquals(R.drawable.item_view_status_red, icon(item(ItemState.ITEMS_AVAILABLE, lastChance = true)))
        assertEquals(R.drawable.item_view_status_red, icon(item(ItemState.LOW_STOCK, lastChance = true)))
        assertEquals(R.drawable.item_view_status_yellow, icon(item(ItemState.LOW_STOCK, lastChance = true), isLocal = true))
    }

    @Test
    fun stockIconAndTextGreyOutUnavailableItemsAndCapAtFive() {
        fun stock(item: Item) = resId(SharedUtils.getStockIcon(context, item)) to SharedUtils.getStockText(context, item)
        // A sold-out item shows the grey icon and "-" even with 3 available, as does
        // ITEMS_AVAILABLE with 0 left.
        assertEquals(R.drawable.browse_map_stock_icon_grey to "-", stock(item(ItemState.SOLD_OUT, 3)))
        assertEquals(R.drawable.browse_map_stock_icon_grey to "-", stock(item(ItemState.ITEMS_AVAILABLE, 0)))
        assertEquals(R.drawable.browse_map_stock_icon_yellow to "4", stock(item(ItemState.LOW_STOCK, 4)))
        // The stock text caps at five, so exactly 5 reads "5+" here while the status text for 5
        // reads "5 left".
        assertEquals(R.drawable.browse_map_stock_icon_green to "5+", stock(item(ItemState.ITEMS_AVAILABLE, 5)))
    }

    @Test
    fun displayNameFallsBackToTheDefaultAndIsEmptyWithoutContext() {
        assertEquals("Bread bag", SharedUtils.getItemDisplayName(context, item(ItemState.ITEMS_AVAILABLE)))
        // An empty or null name falls back to the default "Surprise Bag" string.
        assertEquals("Surprise Bag", SharedUtils.getItemDisplayName(context, item(ItemState.ITEMS_AVAILABLE, name = "")))
        assertEquals("Surprise Bag", SharedUtils.getItemDisplayName(context, item(ItemState.ITEMS_AVAILABLE, name = null)))
        // With no context the name is the empty string, not the item's own name.
        assertEquals("", SharedUtils.getItemDisplayName(null, item(ItemState.ITEMS_AVAILABLE)))
    }

    @Test
    fun emailAndPhoneNumberChecks() {
        assertFalse(SharedUtils.isInvalidEmail("ann@example.com"))
        // null, empty, text with nothing after the @ and text with no @ are all invalid.
        for (email in listOf(null, "", "ann@", "ann.example.com")) assertTrue(email.toString(), SharedUtils.isInvalidEmail(email))
        assertFalse(SharedUtils.isInvalidPhoneNumber("+4531234567"))
        // A number written with a leading plus and country code passes; one without the plus, a
        // short one and plain words fail.
        for (phone in listOf(null, "31234567", "+45123", "call me")) assertTrue(phone.toString(), SharedUtils.isInvalidPhoneNumber(phone))
    }
}
