package badges

import android.content.Context

/** A store's badge: an icon, a label, and a title template filled with a count. */
class StoreBadge(val title: Int, val value: Long, private val icon: Int, private val labelRes: Int) {
    fun iconRes(): Int = icon

    fun label(context: Context): String = context.getString(labelRes)
}
