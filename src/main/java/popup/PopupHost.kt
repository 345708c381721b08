package popup

/** A screen that shows the popups its [PopupManager] hands it. */
interface PopupHost {
    /** Shows [popup]; one given a [MainPopup.dialog] holds the queue until that closes. */
    fun showPopup(popup: MainPopup)
}
