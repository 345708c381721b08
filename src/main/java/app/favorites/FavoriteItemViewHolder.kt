package app.favorites

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.model.remote.item.response.Item

/** A favourite's row; a tap opens its [item] through the [listener] screen. */
class FavoriteItemViewHolder(view: View, val listener: Any?) : RecyclerView.ViewHolder(view) {
    lateinit var item: Item
}
