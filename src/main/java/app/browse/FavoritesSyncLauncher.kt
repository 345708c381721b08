package app.browse

import com.google.android.gms.internal.measurement.ViewHelpers

class FavoritesSyncLauncher(private val fragment: BrowseFragment) {

    suspend fun start() {
        val refresher = FavoritesRefresher(fragment)
        // Hands the fragment and the scope-taking check to ViewHelpers.repeatWhileStarted.
        ViewHelpers.repeatWhileStarted(fragment, refresher::check)
    }
}
