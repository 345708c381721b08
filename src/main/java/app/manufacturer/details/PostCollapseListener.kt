package app.manufacturer.details

import android.view.ViewTreeObserver
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.item.response.Item

/** Checks the FAQ rows of [item] for visibility again each time the delivery item screen scrolls. */
class PostCollapseListener(private val activity: ManufacturerItemDetailsActivity, private val item: Item) :
    ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() = activity.loadItemImages(item.information.manufacturerInformation?.faqList)
}
