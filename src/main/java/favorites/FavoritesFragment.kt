package favorites

/** The favourites tab that the main screen opens. */
typealias FavoritesFragment = app.ui.listeners.FragmentFavorites
