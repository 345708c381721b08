package db

/** A favourite item as a favourite click hands it on. */
class FavoriteItem
