package app.helpcenter

/** The help centre's topics page: the titles of its topics, in order. */
class HelpCenterState(val topics: List<String>)
