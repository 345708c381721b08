/*
 * Loads a drawable by resource id through AppCompatResources, which also handles vector drawables
 * on older platforms.
 */
package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** Drawables by resource id. */
object DrawableUtils {
    fun getDrawable(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
