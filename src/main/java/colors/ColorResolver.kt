package colors

import android.content.Context
import androidx.core.content.ContextCompat

/** Colours resolved in a context's theme. */
object ColorResolver {
    fun resolveColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
