package app.discover.cards

import android.content.Context
import android.widget.FrameLayout
import androidx.core.util.Consumer

/** An item's card on the discover tab. */
class ItemCardView(context: Context) : FrameLayout(context) {
    companion object {
        /** Draws [view] again. */
        fun refresh(view: ItemCardView) = view.invalidate()
    }
}

/** A row of item cards on the discover tab; a tapped card's item goes to [onItemClickListener]. */
class ItemCarousel(context: Context) : FrameLayout(context) {
    var onItemClickListener: Consumer<Any?>? = null
}
