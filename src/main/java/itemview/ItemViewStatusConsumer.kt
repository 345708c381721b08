package itemview

import com.app.tgtg.activities.itemview.ItemViewActivity

/** Runs once the item screen's last-chance bar has slid away (kind 0, the one callers use): the item, whose sales have ended, is loaded again. */
class ItemViewStatusConsumer(private val activity: ItemViewActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(animation: Any?) {
        activity.viewModel.loadItemData()
    }
}
