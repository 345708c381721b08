package app.browse

import com.google.android.gms.internal.measurement.k3_2

class FavoritesSyncLauncher(private val fragment: BrowseFragment) {

    suspend fun start() {
        val refresher = FavoritesRefresher(fragment)
        // Hands the fragment and the scope-taking check to k3_2.q0.
        k3_2.q0(fragment, refresher::check)
    }
}
