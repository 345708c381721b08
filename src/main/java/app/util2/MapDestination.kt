package app.util2

/** The main screen's tabs and browse pages; MAP and LIST are the browse tab on its map or list page. */
enum class MapDestination { DISCOVER, BROWSE, MAP, LIST, FAVORITES, MANUFACTURER, MORE, MY_STORE }
