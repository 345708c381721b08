package uc

/** The screen whose favourites icon shows whether any favourite has food for sale. */
interface FavoritesForSaleListener {
    fun updateFavouritesIcon(hasActiveFavoritesForSale: Boolean)
}
