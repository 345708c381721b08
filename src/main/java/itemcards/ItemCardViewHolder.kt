/*
 * Holds one item card's binding and switches it between a normal, clickable look and a greyed,
 * out-of-time look. bindCard sets the same views in both branches, so a recycled holder never
 * keeps the other state's colours, visibility or click handler. The holder's scope runs on the
 * default dispatcher, so view writes started from it move to the main thread, as runBindCard and
 * the timer code do.
 */
package itemcards

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCardBinding
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ItemCardViewHolder(
    val cardStyle: ItemCardConfig?,
    val binding: ItemCardBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Work launched here runs off the main thread and must switch back before touching views.
     */
    val scope = CoroutineScope(Dispatchers.Default)
    var collectJob: Job? = null

    companion object {
        internal fun bindCard(
            holder: ItemCardViewHolder,
            cardStyle: ItemCardConfig,
            item: Item,
            highlighted: Boolean
        ) {
            with(holder.binding) {
                val matrix = ColorMatrix()

                // Highlighted means out of time: the timer row is hidden, the out-of-time label
                // shown and both images drawn in grey.
                if (highlighted){
                    space.visibility = View.GONE
                    itemCardGradient.setBackgroundColor(
                        ContextCompat.getColor(root.context, R.color.neutral_70)
                    )
                    itemCardRemainingTime.setTextColor(
                        ContextCompat.getColor(
                            root.context,
                            R.color.neutral_80
                        )
                    )
                    collectWithinTitle.visibility = View.GONE
                    collectTimer.visibility = View.GONE
                    outOfTime.visibility = View.VISIBLE
                    // Saturation 0 removes all colour, turning the icon and manufacturer image
                    // grey.
                    matrix.setSaturation(.0f)
                    displayIcon.colorFilter = ColorMatrixColorFilter(matrix)
                    manufacturerImageCont.colorFilter = ColorMatrixColorFilter(matrix)

                    // Replacing the listener drops any click handler left from an earlier normal
                    // binding of this recycled card.
                    itemCardContainer.setOnClickListener {
                        // Do nothing. This card is not interactible
                    }
                }
                else{
                    // The spacer only shows in horizontal layouts.
                    space.visibility =
                        if (cardStyle.orientation == Orientation.HORIZONTAL) View.VISIBLE else View.GONE
                    itemCardGradient.setBackgroundColor(ContextCompat.getColor(root.context, R.color.primary_30))
                    itemCardRemainingTime.setTextColor(
                        ContextCompat.getColor(
                            root.context,
                            R.color.primary_30
                        )
                    )
                    collectWithinTitle.visibility = View.VISIBLE
                    collectTimer.visibility = View.VISIBLE
                    outOfTime.visibility = View.GONE
                    // Saturation 1 restores full colour, undoing the grey filter a recycled card
                    // may still carry.
                    matrix.setSaturation(1f)
                    displayIcon.colorFilter = ColorMatrixColorFilter(matrix)
                    manufacturerImageCont.colorFilter = ColorMatrixColorFilter(matrix)

                    itemCardContainer.setOnClickListener {
                        cardStyle.onItemClicked(holder.binding, item)
                    }
                }
            }
        }

        const val DEFAULT_MODE = 0
    }
}
