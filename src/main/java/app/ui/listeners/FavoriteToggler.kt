package app.ui.listeners

import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import app.session.AppPreferences

/**
 * Sends the item's favorite state to the API; on success sets the favourites
 * flag and refreshes the favourite widgets.
 */
internal class FavoriteToggler(
    private val viewModel: FragmentFavoritesViewModel,
    private val item: Item,
) {
    /**
     * Sends the item's current favorite value. On failure, neither the flag nor the widgets are
     * touched.
     */
    suspend fun toggle() {
        val id = item.information.itemId
        val request = SetFavoriteRequest(item.favorite)
        viewModel.apiService.updateFavorite(id, request)
            .onSuccess {
                AppPreferences.setHasFavoritesChanged(true)
                viewModel.favouriteWidgetRepository.refresh()
            }
    }
}
