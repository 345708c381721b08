package popup

import com.app.tgtg.model.remote.brief.BriefOrder

/** One order got a new collection time. */
class CollectionTimeChangedPopup(val order: BriefOrder) : MainPopup() {
    /** The user took note of the new time on [host]: the dialog closes and the queue goes on. */
    fun confirm(@Suppress("UNUSED_PARAMETER") host: PopupHost) = close()
}
