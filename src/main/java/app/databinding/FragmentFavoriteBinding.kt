/*
 * Binds the favourites tab: a swipe-to-refresh list with its title, referral card and error view,
 * plus a nested empty-state binding. That nested binding's lookups run only inside the
 * emptyFavorite container.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.favorites.UserReferralCardView
import com.app.tgtg.customview.GenericErrorView

/** The views of fragment_favorite: the favourites tab. */
class FragmentFavoriteBinding private constructor(val root: View) {
    val swipeRefresh: SwipeRefreshLayout = root.findViewById(R.id.swipeRefresh)
    val favoritesRv: RecyclerView = root.findViewById(R.id.favoritesRv)
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val cvUserReferral: UserReferralCardView = root.findViewById(R.id.cvUserReferral)
    val errorView: GenericErrorView = root.findViewById(R.id.errorView)
    /**
     * The empty state is looked up from its own container, so its ids need not be unique across
     * the whole tab.
     */
    val emptyFavorite = EmptyFavorite(root.findViewById(R.id.emptyFavorite))

    /** The empty state: a heart, its text and the button to discover. */
    class EmptyFavorite(val emptyFavoriteContent: View) {
        val heartAnimation: LottieAnimationView = emptyFavoriteContent.findViewById(R.id.heartAnimation)
        val gotoDiscoverBtn: View = emptyFavoriteContent.findViewById(R.id.gotoDiscoverBtn)
    }

    companion object {
        /**
         * When attachToParent is true and parent is non-null, LayoutInflater returns the parent,
         * so root is the parent and lookups search all of it. Otherwise root is the inflated
         * layout.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentFavoriteBinding(inflater.inflate(R.layout.fragment_favorite, parent, attachToParent))
    }
}
