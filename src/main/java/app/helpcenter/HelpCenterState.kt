package app.helpcenter

/** The help centre's topics page: the titles of its topics, in order, and what a tap on the one at an index does. */
class HelpCenterState(val topics: List<String>, val onTap: (Int) -> Unit = {})
