package app.listitems

/** A list row saying that nothing was found: [title] over [description]. */
data class EmptyStateItem(val title: String, val description: String)

/** A list row with a tip, [text] beside the icon [iconRes]. */
data class QuickTipItem(val text: String, val iconRes: Int)
