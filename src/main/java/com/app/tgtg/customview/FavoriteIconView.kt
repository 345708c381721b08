package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The heart of an item: full for a favourite, faded otherwise. */
class FavoriteIconView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /** Shows [favorite]; [animate] and [silent] are the callers' wishes for how, and the heart just switches. */
    fun setFavorite(favorite: Boolean, animate: Boolean, silent: Boolean) {
        isSelected = favorite
        alpha = if (favorite) 1f else 0.4f
    }
}
