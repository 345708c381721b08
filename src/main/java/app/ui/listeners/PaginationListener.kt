package app.ui.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Hands [loadPage] the offset of the next page of [fragment]'s list when it is scrolled down to its
 * last row, unless a page is on its way (endReached) or the last page came (loadingPage).
 */
class PaginationListener(
    private val fragment: FragmentFavorites,
    private val pageSize: Int,
    private val layoutManager: RecyclerView.LayoutManager,
    private val loadPage: (Int) -> Unit,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val viewModel = fragment.viewModel
        val last = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        if (dy <= 0 || viewModel.endReached || viewModel.loadingPage || last < layoutManager.itemCount - 1) return
        loadPage(viewModel.currentPage++ * pageSize)
    }
}
