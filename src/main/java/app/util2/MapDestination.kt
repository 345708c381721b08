package app.util2

enum class MapDestination { DISCOVER, BROWSE, MAP, LIST, FAVORITES, MANUFACTURER, MORE }
