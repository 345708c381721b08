package app.ui.listeners

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The favourites state of the user, counted from the favourites set in this session. */
class UserHelper(favorites: Flow<Map<String, Boolean>>) {
    val state = favorites.map { changes -> UserState(changes.count { it.value }) }
}

/** [favoritesCount] favourites set in this session. */
class UserState(val favoritesCount: Int?)

/** The user helper of [fragment], made on first use from its view model's favourites. */
fun lazyUserHelper(fragment: FragmentFavorites) = lazy { UserHelper(fragment.viewModel.favoritesFlow) }
