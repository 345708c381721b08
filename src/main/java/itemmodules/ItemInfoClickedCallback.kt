package itemmodules

/** The screen an item info module is bound for; it handles the module's info button. */
interface ItemInfoClickedCallback {
    /** The screen that handles the module's sub-item taps; none by default. */
    val subItemActionListener: Any? get() = null
}
