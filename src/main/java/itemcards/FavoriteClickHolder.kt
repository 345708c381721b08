package itemcards

/** A card's heart: [favoriteOnClickListener] runs when it is tapped. */
class FavoriteClickHolder(var favoriteOnClickListener: (() -> Unit)? = null)
