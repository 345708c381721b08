/*
 * Tests the LiveData wrappers `StringPreference` and `LongPreference` over a private
 * SharedPreferences file. A wrapper publishes the stored value when an observer attaches, then
 * publishes changes to its own key, and falls back to its default when the key is missing or
 * removed. Observers are attached with `observeForever`, so no lifecycle owner is needed, and
 * `observe` hands back the observer so a test can detach it.
 */
package app.util2

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreferenceLiveDataTest {
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("test", Context.MODE_PRIVATE)

    /**
     * Returns the list of received values together with the observer, so a test can later remove
     * exactly that observer.
     */
    private fun observe(data: PreferenceLiveData): Pair<MutableList<Any?>, Observer<Any?>> {
        val seen = mutableListOf<Any?>()
        val observer = Observer<Any?> { seen.add(it) }
        data.observeForever(observer)
        return seen to observer
    }

    @Test
    fun stringPreferencePublishesStoredValueThenChangesOfItsKeyOnly() {
        prefs.edit().putString("name", "first").commit()
        val data = StringPreference(prefs, "name", "none")
        val (seen, observer) = observe(data)
        // A write to a different key must produce no emission, which is why the expected list
        // holds only "first" and "second".
        prefs.edit().putString("other", "x").commit()
        prefs.edit().putString("name", "second").commit()
        // Drains the main looper so that any posted updates are delivered before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first", "second"), seen)

        // After the only observer is removed, later writes no longer reach the list.
        data.removeObserver(observer)
        prefs.edit().putString("name", "third").commit()
        assertEquals(listOf("first", "second"), seen)
    }

    @Test
    fun defaultsApplyWhenTheKeyIsMissingOrRemoved() {
        val text = StringPreference(prefs, "missing", "fallback")
        val (seenText, _) = observe(text)
        assertEquals(listOf<Any?>("fallback"), seenText)

        prefs.edit().putLong("count", 5L).commit()
        val number = LongPreference(prefs, "count", 7)
        val (seenNumber, _) = observe(number)
        // Removing the key publishes the default: the stored 5 arrives first, then the default 7.
        prefs.edit().remove("count").commit()
        assertEquals(listOf<Any?>(5L, 7L), seenNumber)
    }
}
