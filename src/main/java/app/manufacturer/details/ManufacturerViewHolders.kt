package app.manufacturer.details

import app.databinding.ListItemManufacturerBinding
import app.databinding.MnuListItemNewExplanationBinding
import app.databinding.MnuListItemNoAvailabilityBinding
import app.ui.listeners.ItemChangedCallback
import com.adyen.checkout.qrcode.ClickDispatcher
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import ld.BindingViewHolder
import ld.ItemListEntry
import pricing.BucketStore

/** A delivery item's row: its name and price; [isHighlighted] rows are drawn selected. */
class ManufacturerItemViewHolder(val binding: ListItemManufacturerBinding, callback: ItemChangedCallback, val isHighlighted: Boolean) :
    BindingViewHolder(binding, callback) {
    /** The screen a tap reports to, and the item bound last. */
    val listener: Any? = callback
    lateinit var item: Item

    override fun bind(entry: ItemListEntry?) {
        val item = entry?.item as Item? ?: return
        this.item = item
        binding.root.setOnClickListener(ClickDispatcher(10, this))
        binding.itemName.text = item.information.name
        binding.itemPrice.text = BucketStore.formatPrice(item.information.displayPrice, 2)
        binding.root.isSelected = isHighlighted
    }
}

/** The delivery list's header, telling how delivery works; a tap opens the page about delivery, through its [listener] screen. */
class ExplanationViewHolder(val binding: MnuListItemNewExplanationBinding, callback: ItemChangedCallback) : BindingViewHolder(binding, callback) {
    val listener: Any? = callback
}

/** The note shown while no delivery item is on sale, with the [count] of sold-out ones. */
class NoAvailabilityViewHolder(val binding: MnuListItemNoAvailabilityBinding, val count: Int, callback: ItemChangedCallback) :
    BindingViewHolder(binding, callback) {
    override fun bind(entry: ItemListEntry?) {
        binding.noAvailabilityText.text =
            binding.root.resources.getString(R.string.mnu_no_availability, count)
    }
}
