/*
 * Checks that ItemDiffCallback compares two item lists by position: rows count as the same item
 * when their ids match. They count as having the same contents unless something a card shows has
 * changed. A changed fact id leaves the contents equal, and a drop in available items does not.
 */
package itemcards

import com.app.tgtg.model.remote.item.response.ImpressionParams
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemInformation
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ItemDiffCallbackTest {
    /**
     * Builds an item that has only an id, an available count and an impression fact id.
     */
    private fun item(id: String, left: Int = 1, fact: String? = null) =
        Item(ItemInformation(itemId = id), itemsAvailable = left, impressionParams = ImpressionParams(factId = fact))

    /** Rows match by item id; only a change a card shows makes their contents differ. */
    @Test
    fun rowsMatchByIdAndDifferOnlyInWhatACardShows() {
        // Item 1 differs only in its fact id, and item 2 drops from one left to none.
        val diff = ItemDiffCallback(arrayListOf(item("1"), item("2")), arrayListOf(item("1", fact = "f"), item("2", left = 0)))
        assertTrue(diff.areItemsTheSame(0, 0))
        assertFalse(diff.areItemsTheSame(0, 1))
        assertTrue(diff.areContentsTheSame(0, 0))
        assertFalse(diff.areContentsTheSame(1, 1))
    }
}
