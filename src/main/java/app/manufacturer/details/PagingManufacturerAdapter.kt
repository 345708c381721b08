package app.manufacturer.details

import app.ui.listeners.ItemChangedCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.adyen.checkout.qrcode.ClickDispatcher
import hc.NpsItem
import hc.NpsListener
import app.databinding.ListItemManufacturerBinding
import app.databinding.MnuListItemNewExplanationBinding
import app.databinding.MnuListItemNoAvailabilityBinding
import app.databinding.MnuListItemNpsBinding
import app.databinding.MnuListItemSoldOutTitleBinding
import app.databinding.RecyclerItemLoadingBinding
import ld.ItemAdapterBase
import ld.ItemListEntry
import ld.LoadingViewHolder
import ld.ViewHolderBase

/**
 * Class [PagingManufacturerAdapter] implements the item view adapter class for the manufacturer list
 * @param itemChangedCallback Callback for handling the item changed event
 * @param isHighlighted flag passed on to the manufacturer item view holders
 * @param sourceItems Item list content used for the adapter
 */
class PagingManufacturerAdapter(
    val itemChangedCallback: ItemChangedCallback,
    val isHighlighted: Boolean,
    val sourceItems: ArrayList<ItemListEntry>?
) : ItemAdapterBase(itemChangedCallback, sourceItems) {

    /**
     * NPS entries for the rating row; must be set before an NPS row binds, since bindHolder
     * asserts it non-null.
     */
    var items: MutableList<NpsItem>? = null
    var npsListener: NpsListener? = null
    /**
     * Index handed to setRatings as the current rating; updateItem in NpsSurveyCallback moves it.
     */
    var npsItemPosition: Int = 0
    /**
     * Read only when a NoAvailabilityViewHolder is created, so later changes reach new holders,
     * not recycled ones.
     */
    var availabilityCount: Int = 0

    /**
     * bindHolder gets the specific data for the position and binds it with the view holder.
     * @param holder reference to the view holder that should be updated to represent the
     * contents of the item at the given position in the data set
     * @param position the position in the list for that the content should be filled
     */
    override fun bindHolder(holder: ViewHolderBase, position: Int) {
        // Each branch casts to the holder type onCreateViewHolder made for the same view type; a
        // mismatch throws ClassCastException.
        val viewType = getItemViewType(position)
        if (viewType == viewTypeManufacturer) {
            val itemVH: ManufacturerItemViewHolder = holder as ManufacturerItemViewHolder
            // Adapter positions index sourceItems directly; a null sourceItems yields a null item.
            val item = sourceItems?.get(position)
            itemVH.bind(item)
        } else if (viewType == viewTypeExplanation) {
            val itemVH: ExplanationViewHolder = holder as ExplanationViewHolder
            val item = sourceItems?.get(position)
            itemVH.binding.explanation.setOnClickListener{
                ClickDispatcher(11, itemVH).onClick(it)
            }
        } else if (viewType == viewTypeNoAvailability) {
            val itemVH = holder as NoAvailabilityViewHolder
            val item = sourceItems?.get(position)
            itemVH.bind(item)
        } else if (viewType == viewTypeSoldOutTitle) {
            val itemVH = holder as SoldOutTitleViewHolder
            val item = sourceItems?.get(position)
        } else if (viewType == viewTypeNps) {
            val NpsVH = holder as NpsViewHolder
            val _items = items
            val _npsListener = npsListener
            // Throws NullPointerException if items is still null when an NPS row is shown.
            NpsVH.binding.ratingView.setRatings(_items!!, npsItemPosition, NpsRatingCallback(_npsListener))
        } else if (viewType == 0) {
            // View type 0 is the loading row, which binds without any item.
            holder.bind()
        }
    }

    /**
     * Overridden method for the RecyclerView adapter class, delegates to [bindHolder]
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) { bindHolder(viewHolder as ViewHolderBase, position) }

    /**
     * onCreateViewHolder is called from the RecyclerView to create a view holder to display one item.
     * @param parent the ViewGroup that these ViewHolders are contained within
     * @param viewType  the view type of the new View
     * @return RecyclerView.ViewHolder the created view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder : ViewHolderBase =
            if (viewType == viewTypeManufacturer) {
                val inflater = LayoutInflater.from(parent.context)
                // With a null parent the root's layout attributes are not applied, so RecyclerView
                // gives the view default layout params.
                val manufacturerItemBinding = ListItemManufacturerBinding.inflate(inflater, null, false)
                ManufacturerItemViewHolder(manufacturerItemBinding, itemChangedCallback, isHighlighted)
            }
            else if (viewType == viewTypeExplanation) {
                val inflater = LayoutInflater.from(parent.context)
                val explanationItemBinding = MnuListItemNewExplanationBinding.inflate(inflater, null, false)
                ExplanationViewHolder(explanationItemBinding, itemChangedCallback)
            } else if (viewType == viewTypeNoAvailability) {
                val inflater = LayoutInflater.from(parent.context)
                val itemBinding = MnuListItemNoAvailabilityBinding.inflate(inflater, null, false)
                // availabilityCount is captured here, at creation time.
                NoAvailabilityViewHolder(itemBinding, availabilityCount, itemChangedCallback)
            } else if (viewType == viewTypeSoldOutTitle) {
                val inflater = LayoutInflater.from(parent.context)
                val itemBinding = MnuListItemSoldOutTitleBinding.inflate(inflater, null, false)
                SoldOutTitleViewHolder(itemBinding, itemChangedCallback)
            } else if (viewType == viewTypeNps) {
                val inflater = LayoutInflater.from(parent.context)
                val itemBinding = MnuListItemNpsBinding.inflate(inflater, null, false)
                NpsViewHolder(itemBinding, itemChangedCallback)
            } else if (viewType == 0) {
                val inflater = LayoutInflater.from(parent.context)
                val loadViewBinding = RecyclerItemLoadingBinding.inflate(inflater, null, false)
                LoadingViewHolder(loadViewBinding)
            } else {
                // Any view type outside the ones handled above fails at creation.
                throw IllegalStateException("view not set")
            }
        return holder
    }
}
