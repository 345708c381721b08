/*
 * Toggles an item's favorite flag when called with that item, launching the repository call in the
 * view model's scope. Only after that call succeeds is the local flag flipped, the preference
 * marked as changed, the favorites list refreshed and the new state published through
 * favoriteChanged.
 */
package app.shared.util

import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.response.Item
import app.session.AppPreferences
import androidx.lifecycle.viewModelScope
import app.util.holder.ValueHolder
import kotlinx.coroutines.launch

class ChangeFavoriteRef(
    private val viewModel: BrowseViewModel
): (Item) -> Unit {
    override fun invoke(item: Item) {
        viewModel.viewModelScope.launch {
            viewModel.itemRepository.setItemFavorite(
                item,
                null
            ).onSuccess {
                item.favorite = !item.favorite
                AppPreferences.setHasFavoritesChanged(true)
                // Checked after the flip, so true means the item was just added; removals are not
                // tracked.
                if (item.favorite) {
                    viewModel.analytics.trackEvent(
                        AnalyticsScreen.ACTION_ADD_TO_FAVORITES,
                        AnalyticsParam.SOURCE,
                        "List"
                    )
                }
                viewModel.favoritesRefresher.refresh()
                viewModel.favoriteChanged.setValue(ValueHolder(item.favorite))
            }
        }
    }
}
