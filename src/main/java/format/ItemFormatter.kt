package format

import android.content.Context
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState

/** Texts of the item screen. */
object ItemFormatter {
    /** The checkout button's text: reserved once [reserved], else sold out or reserve as the stock says. */
    fun getButtonText(context: Context, item: Item, reserved: Boolean): String = context.getString(
        when {
            reserved -> R.string.item_view_button_reserved
            item.itemState == ItemState.SOLD_OUT || item.itemsAvailable == 0 -> R.string.store_item_label_sold_out
            else -> R.string.item_view_button_reserve
        },
    )
}
