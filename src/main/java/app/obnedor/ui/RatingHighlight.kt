package app.obnedor.ui

/** One highlight of an item's ratings, as its rating module collects them. */
class RatingHighlight
