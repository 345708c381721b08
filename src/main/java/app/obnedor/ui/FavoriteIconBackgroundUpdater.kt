/*
 * Consumer that sets the view's background to one of two heart drawables, chosen by the isFavorite
 * flag fixed at construction.
 */
package app.obnedor.ui

import android.animation.Animator
import android.view.View
import androidx.core.util.Consumer
import com.app.tgtg.R

class FavoriteIconBackgroundUpdater(
    private val view: View,
    private val isFavorite: Boolean
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        // The value received does not affect which drawable is chosen.
        val animator = value as Animator?
        val resId = if (isFavorite) {
            R.drawable.system_icon_heart_active_neutral_80
        } else {
            R.drawable.system_icon_heart_active_neutral_10
        }
        view.setBackgroundResource(resId)
    }
}
