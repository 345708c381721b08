package favorites

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.customview.FavoriteIconView
import com.app.tgtg.model.remote.item.response.Item

/** A favourites row: its [item], its heart, and the screen that [listener] is. */
class FavoriteItemViewHolder(view: View, val favoriteIcon: FavoriteIconView, val item: Item, val listener: Any?) : RecyclerView.ViewHolder(view)
