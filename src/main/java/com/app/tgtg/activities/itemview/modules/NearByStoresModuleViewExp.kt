/*
 * Shows a horizontal list of nearby-store items with a close button and reports impressions for
 * the visible ones. init builds the binding, installs a horizontal LinearLayoutManager and routes
 * close clicks to onCloseButtonClicked. setStores must run, and impressionHelper must be assigned,
 * before trackVisibleImpressions, because both are lateinit and reading them earlier throws
 * UninitializedPropertyAccessException. Each visible item becomes an event from
 * impressionHelper.createEvent and goes to impressionListener, if one is set.
 */
package com.app.tgtg.activities.itemview.modules

import app.analytics.ImpressionContextType
import app.analytics.ImpressionEvent
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import app.databinding.NearByStoresBinding
import db.FavoriteItem
import app.util2.ImpressionHelper
import itemmodules.BaseModuleView
import itemmodules.ItemsHolder
import androidx.viewbinding.ViewBindings as ViewBinder

class NearByStoresModuleViewExp(
    context: Context,
    attrs: AttributeSet?
) : BaseModuleView(context, attrs) {

    var binding: NearByStoresBinding
    lateinit var impressionHelper: ImpressionHelper
    var impressionListener: ((ImpressionEvent) -> Unit)? = null
    /**
     * Used both as the context type for tracking and as the source for each created event.
     */
    private val impressionSource: ImpressionContextType =
        ImpressionContextType.RECOMMENDATIONS

    lateinit var adapter: ItemsHolder
    var onCloseButtonClicked: (() -> Unit)? = null
    var initImpression = true
    var onFavoriteClick:((FavoriteItem) -> Unit)? = null

    val data: List<Item>?
        get() = null

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_view_nearby_exp, this, false)
        addView(view)

        // Every child below is required; a missing one fails with its resource name
        fun requireView(id: Int): View = ViewBinder.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val closeNearByImageView = requireView(R.id.closeNearByImageView) as AppCompatImageView
        view as ConstraintLayout
        val rvStoreList = requireView(R.id.rvStoreList) as RecyclerView
        val subTitleTextView = requireView(R.id.subTitleTextView) as AppCompatTextView
        val title = requireView(R.id.title) as AppCompatTextView
        binding = NearByStoresBinding(closeNearByImageView, rvStoreList, subTitleTextView, title)

        // reverseLayout is false, so position 0 sits at the start edge.
        val llm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvStoreList.layoutManager = llm

        with(binding) {

            // Null-safe call: a click with no listener set does nothing.
            closeNearByImageView.setOnClickListener {
                onCloseButtonClicked?.invoke()

            }
        }
    }

    /** Shows [stores] in the list. */
    fun setStores(stores: List<Item>) {
        // Each call builds a new ItemsHolder and replaces the previous adapter.
        adapter = ItemsHolder(stores)
        binding.rvStoreList.adapter = adapter
    }

    fun trackVisibleImpressions() {
        // The cast holds because init installed a LinearLayoutManager; a different manager set
        // elsewhere would throw here.
        val layoutManager = binding.rvStoreList.layoutManager as LinearLayoutManager
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        // An empty or not yet laid-out list returns NO_POSITION (-1) for both ends, so tracking is
        // skipped.
        if (firstPosition != RecyclerView.NO_POSITION && lastPosition != RecyclerView.NO_POSITION && firstPosition <= lastPosition) {
            // One trackImpressions call with the adapter's full list reports each visible position
            // once.
            run {
                // The whole list and the layout manager go to ImpressionHelper; a null factId is
                // passed to createEvent as an empty string through orEmpty.
                val items = adapter.items
                impressionHelper.trackImpressions(
                    items,
                    null,
                    layoutManager = binding.rvStoreList.layoutManager as LinearLayoutManager,
                    contextType = impressionSource,
                    callback = { item: Item ->
                        val factId = item.impressionParams.factId.orEmpty()
                        val itemId = item.information.itemId.orEmpty()
                        val screenSourceTrackingName = item.impressionParams.contextSourceTrackingName.orEmpty()
                        impressionListener?.invoke(impressionHelper.createEvent(item, impressionSource, factId))
                    }
                )
            }
        }
    }
}
