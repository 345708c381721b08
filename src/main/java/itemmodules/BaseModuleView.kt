package itemmodules

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.app.tgtg.model.remote.item.response.Item

/** The base of the item screen's modules: a frame holding the module's layout and the item it shows. */
open class BaseModuleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var current: Item? = null

    /** The item the module shows, once set. */
    val item: Item? get() = current
    private var discount: Any? = null

    /** The screen that handles this module's sub-item taps, if any. */
    var subItemActionListener: Any? = null

    /** Keeps the item the module shows. */
    fun setItem(item: Item) {
        current = item
    }

    /** Keeps what the view model last gave for the item's discount. */
    fun setDiscount(discount: Any?) {
        this.discount = discount
    }
}
