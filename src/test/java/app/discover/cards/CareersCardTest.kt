/*
 * Binds a careers row in DiscoverBucketAdapter and taps its close button. The tap must turn off
 * isJobApplicationEnabled and save the dismissal in AppPreferences.userSettings under a key built
 * from the current user id. It must also remove the row from buckets and pass true to rowBinder.
 */
package app.discover.cards

import android.widget.FrameLayout
import app.session.AppPreferences
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverRow
import itemcards.DiscoverBucketAdapter
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CareersCardTest {
    private val graph = TestGraph()

    @After fun stop() = graph.close()

    @Test
    fun closingTheCareersCardRemembersItForTheUserAndTakesItsRowOutOfTheList() {
        // An anonymous DiscoverRow with the careers layout, the only row in the adapter.
        val careers = object : DiscoverRow(R.layout.discover_careers) {}
        val refreshed = mutableListOf<Any?>()
        val adapter = DiscoverBucketAdapter().apply {
            buckets += careers
            // Records each value the adapter hands to rowBinder; exactly one true is expected
            // after the close.
            rowBinder = androidx.core.util.Consumer<Any?> { refreshed += it }
        }
        assertTrue(graph.userRepository.isJobApplicationEnabled())
        // The layout id is passed as the view type to onCreateViewHolder.
        val holder = adapter.onCreateViewHolder(FrameLayout(graph.context), R.layout.discover_careers)
        adapter.onBindViewHolder(holder, 0)

        holder.itemView.findViewById<android.view.View>(R.id.careersClose).performClick()

        assertFalse(graph.userRepository.isJobApplicationEnabled())
        // The key is the current user id followed by _careersCardDismissed, so the dismissal is
        // stored for each user.
        assertTrue(AppPreferences.userSettings.getBoolean("${AppPreferences.currentUserId}_careersCardDismissed", false))
        assertTrue(adapter.buckets.isEmpty())
        assertEquals(listOf(true), refreshed)
    }
}
