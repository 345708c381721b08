/*
 * Suspends the caller for 500 ms, then reloads the fragment's current page.
 */
package app.browse

import kotlinx.coroutines.delay

class DelayedRefresher(private val fragment: BrowseFragment) {

    suspend fun schedule() {
        delay(500L)
        fragment.reloadCurrentPage()
    }
}
