package app.tracking

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The favourite changes the backend accepted in this session, by item id. */
class FavoritesRepository {
    private val favorites = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val favoritesFlow: StateFlow<Map<String, Boolean>> = favorites

    fun setFavorite(itemId: String, isFavorite: Boolean) = favorites.update { it + (itemId to isFavorite) }
}
