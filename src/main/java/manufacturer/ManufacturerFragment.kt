package manufacturer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragments.BaseBindingFragment
import app.manufacturer.details.FragmentAction
import app.manufacturer.details.FragmentTask
import app.manufacturer.details.NpsSurveyCallback
import app.manufacturer.details.PagingManufacturerAdapter
import app.obnedor.ui.LoadingPopup
import app.session.AppPreferences
import app.state.ClickTarget
import app.state.ScreenState
import app.ui.listeners.ItemChangedCallback
import app.util2.MapDestination
import com.app.tgtg.activities.main.fragments.manufacturers.FragmentManufacturerViewModel
import hc.NpsItem
import hc.NpsStep
import ld.ItemListEntry
import ld.ItemListEntryType

/**
 * The delivery tab: the delivery items page by page (the sold-out ones under their title), below the survey of
 * each delivered order that can still be rated.
 */
class ManufacturerFragment : BaseBindingFragment(), ItemChangedCallback {
    var binding: ManufacturerBinding? = null
    val viewModel: FragmentManufacturerViewModel by activityViewModels()
    lateinit var pagingManufacturerAdapter: PagingManufacturerAdapter
    /** The surveys of the delivered orders that can be rated; the adapter shows the same list. */
    val npsItems = ArrayList<NpsItem>()
    val loadingPopup by lazy { FragmentAction(this, 0).invoke() as LoadingPopup }
    private var screenState: ScreenState? = null
    /** Whether an item with stock was opened from the list, and whether the list's search is on. */
    var itemOpened = false
    private var searchOn = false

    fun setSearchActive(active: Boolean) {
        searchOn = active
    }

    override fun getDestination() = MapDestination.MANUFACTURER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = ManufacturerBinding(requireContext())
        binding = views
        views.itemsList.layoutManager = LinearLayoutManager(requireContext())
        views.itemsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (last == pagingManufacturerAdapter.itemCount - 1 && screenState !== null && !viewModel.endReached) {
                    screenState = null
                    FragmentTask(this@ManufacturerFragment, 0).run()
                }
            }
        })
        viewModel.pageLoaded.observe(viewLifecycleOwner) { loaded ->
            loadingPopup.hide()
            FragmentTask(this, if (loaded) 2 else 1).run()
        }
        refresh()
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Shows the list, or the error view while the last load failed. */
    fun setState(state: ScreenState) {
        screenState = state
        binding?.emptyView?.isVisible = state is ClickTarget
        binding?.itemsList?.isVisible = state !is ClickTarget
    }

    /** Takes the loading popup and the error view away. */
    fun dismiss() {
        loadingPopup.hide()
        binding?.emptyView?.isVisible = false
    }

    /** Reloads the list from its first page, with the surveys of the orders that can be rated now. */
    fun refresh() {
        val rateable = AppPreferences.getRateableOrders()?.rateableOrders.orEmpty()
        npsItems.clear()
        rateable.mapTo(npsItems) { NpsItem(it.orderId, -1, null, NpsStep.SCORE) }
        val entries = ArrayList<ItemListEntry>()
        if (npsItems.isNotEmpty()) entries.add(ItemListEntry(null, ItemListEntryType.ITEM_EXTRA_4))
        entries.add(ItemListEntry(null, ItemListEntryType.EXPLANATION))
        pagingManufacturerAdapter = PagingManufacturerAdapter(this, false, entries).apply {
            items = npsItems
            npsListener = NpsSurveyCallback(this@ManufacturerFragment, ArrayList(rateable))
        }
        binding?.itemsList?.adapter = pagingManufacturerAdapter
        viewModel.page = 1
        viewModel.endReached = false
        screenState = null
        FragmentTask(this, 0).run()
    }
}
