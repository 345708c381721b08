package favorites

import androidx.fragment.app.activityViewModels
import app.fragments.BaseBindingFragment
import app.util2.MapDestination
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel

/** The favourites tab; only opened so far, its list comes with the tabs' issue (app.ui.listeners.FragmentFavorites). */
class FavoritesFragment : BaseBindingFragment() {
    val viewModel: FragmentFavoritesViewModel by activityViewModels()

    override fun getDestination() = MapDestination.FAVORITES

    /** Reloads the list. */
    fun refresh() {}

    /** Starts the paging over from the first page. */
    fun resetPaging() {
        viewModel.currentPage = 0
        viewModel.endReached = false
    }

    /** Loads [page] of the favourites. */
    fun loadPage(page: Int) {}
}
