package popup

import android.widget.PopupWindow

/** A popup of the main screen (dialog, banner or tooltip), queued by a [PopupManager]. */
abstract class MainPopup {
    /** The name logs give it. */
    val name: String get() = javaClass.simpleName

    /** The dialog the host opened for it; while set, the queue waits for it. */
    var dialog: PopupWindow? = null

    /** Tells the manager that showed it that it closed. */
    internal var onClosed: ((MainPopup) -> Unit)? = null

    /** Closes its dialog and lets the queue go on. */
    internal fun close() {
        dialog?.dismiss()
        dialog = null
        onClosed?.invoke(this)
    }
}

/** Several orders got a new collection time; its dialog leads to the orders. */
class MultipleCollectionTimesChangedPopup : MainPopup()

/** Several orders were cancelled or refunded; its dialog leads to the orders. */
class MultipleCollectionStatesChangedPopup : MainPopup()

/** The tooltip that points at the manufacturer tab. */
class ManufacturerToolTipPopup : MainPopup()

/** The tooltip telling that favourites are for sale. */
class FavoritesForSalePopup : MainPopup()

/** The tooltip telling that new manufacturer items came. */
class NewManufacturerItemsPopup : MainPopup()
