package app.storeview

import android.content.Context
import android.widget.FrameLayout
import app.data.StoreData
import com.app.tgtg.model.remote.item.StoreInformation

/** A store's view: [storeData] for its [store]; [refresh] draws it again. */
class StoreView(context: Context) : FrameLayout(context) {
    var storeData: StoreData? = null
    var store: StoreInformation? = null

    fun refresh() = invalidate()
}
