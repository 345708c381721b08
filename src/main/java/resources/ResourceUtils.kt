package resources

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat

object ResourceUtils {
    /** The colour [id] of [resources], without a theme. */
    fun getColor(resources: Resources, id: Int): Int = ResourcesCompat.getColor(resources, id, null)
}
