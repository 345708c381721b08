package app.ui.listeners

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Observer
import app.state.ErrorState
import app.state.SuccessState
import app.util2.MapDestination
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.item.response.Item
import ld.ItemListEntry
import uc.FavoritesForSaleListener

/**
 * What the favourites screen does with its view model's values and its clicks; [kind] picks it:
 * 0 an item shown, 1 a page of favourites, 2 loading, 3 a failed or empty load, 4 whether any
 * favourite is for sale, 5 the list's title, 6 the empty state's button.
 */
class FavoritesCallback(private val fragment: FragmentFavorites, private val kind: Int) :
    Observer<Any?>, View.OnClickListener, (Item) -> Unit {

    @SuppressLint("NotifyDataSetChanged")
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val binding = fragment.binding ?: return
        when (kind) {
            1 -> {
                val page = value as List<ItemListEntry>
                if (page.isEmpty() && fragment.adapter.entries.isNullOrEmpty()) {
                    fragment.showEmptyState()
                } else {
                    fragment.adapter.entries?.addAll(page)
                    fragment.adapter.notifyDataSetChanged()
                    fragment.showContent()
                    fragment.trackScreenView(false)
                }
            }
            2 -> binding.swipeRefresh.isRefreshing = value as Boolean
            // A load that ended without favourites shows the empty state; a failure offers a retry.
            3 -> if (value == SuccessState) fragment.showEmptyState()
                else FragmentFavorites.showError(fragment, ErrorState { fragment.refresh() })
            4 -> (fragment.activity as? FavoritesForSaleListener)?.updateFavouritesIcon(value as Boolean)
            5 -> binding.tvTitle.text = value as String
        }
    }

    override fun onClick(view: View) {
        (fragment.requireActivity() as MainActivity).showDestination(MapDestination.DISCOVER, null)
    }

    override fun invoke(item: Item) {
        fragment.viewModel.eventRepository.addImpression(fragment.impressionHelper.createEvent(item, fragment.listType, null))
    }
}
