package app.shared.util

import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.response.Item
import core.AppSettings2
import core.ViewModelScopes
import app.util.holder.ValueHolder
import kotlinx.coroutines.launch

class ChangeFavoriteRef(
    private val viewModel: BrowseViewModel
): (Item) -> Unit {
    override fun invoke(item: Item) {
        ViewModelScopes.of(viewModel).launch {
            viewModel.itemRepository.setItemFavorite(
                item,
                null
            ).onSuccess {
                // The flag flips only after the repository call succeeds, so a failure leaves the
                // item and settings unchanged.
                item.changeFavorite(!item.getFavorite())
                AppSettings2.setFavoritesChanged(true)
                // This is read after the flip, so only additions are tracked, not removals.
                if (item.getFavorite()) {
                    viewModel.analytics.trackEvent(
                        AnalyticsScreen.ACTION_ADD_TO_FAVORITES,
                        AnalyticsParam.SOURCE,
                        "List"
                    )
                }
                viewModel.favoritesRefresher.refresh()
                // This emits the flipped state.
                viewModel.favoriteChanged.i(ValueHolder(item.getFavorite()))
            }
        }
    }
}
