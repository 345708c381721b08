/*
 * Tells DiffUtil how two item lists differ: rows are the same item when itemId matches, and
 * unchanged when displayedParametersAreEqual holds.
 */
package itemcards

import androidx.recyclerview.widget.DiffUtil
import com.app.tgtg.model.remote.item.response.Item

class ItemDiffCallback(
    private val oldList: ArrayList<Item>,
    private val newList: ArrayList<Item>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * A row whose id stays but whose shown fields change is redrawn in place, not moved.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        newList[newItemPosition].information.itemId ==
                oldList[oldItemPosition].information.itemId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].displayedParametersAreEqual(newList[newItemPosition])
}
