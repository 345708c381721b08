package itemview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.app.tgtg.R
import com.app.tgtg.customview.FavoriteIconView

/** The item screen's sold-out overlay, with its own heart. */
class SoldOutView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** The overlay's views. */
    class Binding(val ibSoldOutFavorite: FavoriteIconView)

    val binding = Binding(FavoriteIconView(context, null).also {
        it.contentDescription = context.getString(R.string.item_view_favorite)
        addView(it)
    })
}
