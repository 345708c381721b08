package itemview

/** Kind 0: settles the sold-out overlay's heart on [favorite] once its tap has played. */
class SoldOutFavoriteRunnable(private val view: SoldOutView, private val favorite: Boolean, private val kind: Int) : Runnable {
    override fun run() {
        view.binding.ibSoldOutFavorite.setFavorite(favorite, false, false)
    }
}
