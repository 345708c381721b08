/*
 * Looks up colour resources with no theme; an unknown id throws NotFoundException.
 */
package res

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat

/** Colours read from resources. */
object ColorHelper {
    fun getColor(resources: Resources, id: Int): Int = ResourcesCompat.getColor(resources, id, null)
}
