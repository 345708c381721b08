/*
 * Builds the map's marker icons as filled circles and caches one bitmap per colour until onDestroy
 * recycles them.
 */
package yc

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** Draws the browse map's pins: a filled dot, grey for items with none left; the bitmaps are kept until [onDestroy]. */
class MarkerManager(private val context: Context) {
    private val bitmaps = HashMap<Int, Bitmap>()

    fun iconFor(item: Item): BitmapDescriptor {
        // An item with zero or fewer available gets the sold-out colour.
        val colorRes = if (item.itemsAvailable > 0) R.color.browse_map_marker else R.color.browse_map_marker_sold_out
        val bitmap = bitmaps.getOrPut(colorRes) {
            // 24 dp converted to pixels and truncated, so a density of 2.75 gives 66 px.
            val size = (context.resources.displayMetrics.density * 24).toInt()
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, colorRes) }
                // The radius is half the size and the centre is the bitmap's middle, so the dot
                // touches all four edges.
                Canvas(it).drawCircle(size / 2f, size / 2f, size / 2f, paint)
            }
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun onDestroy() {
        // Recycled bitmaps can't be drawn again; clearing the cache makes the next iconFor call
        // draw new ones.
        bitmaps.values.forEach { it.recycle() }
        bitmaps.clear()
    }
}
