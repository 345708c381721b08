package itemcards

/** A card's heart: [favoriteOnClickLister] runs when it is tapped. */
class FavoriteClickHolder(var favoriteOnClickLister: (() -> Unit)? = null)
