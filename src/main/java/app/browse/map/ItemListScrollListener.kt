package app.browse.map

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import y9.MapItemListener

/** Folds an expanded card of the browse map's list away as soon as the user drags the list. */
class ItemListScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val listener: MapItemListener,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && layoutManager.itemCount > 0) {
            listener.onSubItemExpanded(false)
        }
    }
}
