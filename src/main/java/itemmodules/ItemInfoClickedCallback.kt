package itemmodules

/** The screen an item info module is bound for; it handles the module's info button. */
interface ItemInfoClickedCallback
