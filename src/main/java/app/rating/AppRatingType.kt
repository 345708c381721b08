package app.rating

/** Where a rating is given from. */
enum class AppRatingType { ORDER }
