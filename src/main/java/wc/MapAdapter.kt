package wc

import android.content.Context
import android.graphics.Point
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import i9.CoordinateBounds
import kotlin.math.ln

/** The browse map's calls on a ready Google map: the camera, the radius circles and the screen projection. */
class MapAdapter(val map: GoogleMap) {
    private val circles = HashMap<String, Circle>()

    fun getCenter(): LatLng = map.cameraPosition.target

    /** Readies the maps library for [context]'s maps. */
    fun initialize(context: Context) = MapsInitializer.initialize(context)

    /** Draws the map's tiles. */
    fun show() {
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
    }

    fun getCenterLocation(): Coordinates = getCenter().let { Coordinates(it.latitude, it.longitude) }

    fun fromScreenLocation(point: Point): LatLng = map.projection.fromScreenLocation(point)

    /** Draws a circle of [radiusMeters] around [center] filled with [fillColor]; its id removes it again. */
    fun addCircle(center: Coordinates, radiusMeters: Double, fillColor: Int): String? {
        val circle = map.addCircle(
            CircleOptions().center(LatLng(center.latitude, center.longitude)).radius(radiusMeters).fillColor(fillColor)
        )
        circles[circle.id] = circle
        return circle.id
    }

    fun removeCircle(id: String) {
        circles.remove(id)?.remove()
    }

    /** The zoom at which the circle [id] just fits the map's width (the zoom 0 world is 256 dp wide). */
    fun getZoomForCircle(id: String): Float {
        val radius = circles[id]?.radius ?: return map.cameraPosition.zoom
        val scale = radius * 2 / 500
        return (16 - ln(scale) / ln(2.0)).toFloat()
    }

    /** Moves the camera to [target] at [zoom]; [onFinish] runs when it arrives, [onCancel] when stopped. */
    fun animateTo(target: Coordinates, zoom: Float, onFinish: () -> Unit, onCancel: () -> Unit) {
        map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(LatLng(target.latitude, target.longitude), zoom),
            object : GoogleMap.CancelableCallback {
                override fun onFinish() = onFinish()
                override fun onCancel() = onCancel()
            }
        )
    }

    fun move(update: CameraUpdate) = map.moveCamera(update)

    /** Moves the camera to [target], at [zoom] or the current zoom; [onFinish] runs when it arrives. */
    fun focusOn(target: Coordinates, zoom: Float?, onFinish: (() -> Unit)?) =
        animateTo(target, zoom ?: map.cameraPosition.zoom, { onFinish?.invoke() }, {})

    /** Fits [bounds] in a [width] x [height] pixel view. */
    fun showBounds(bounds: CoordinateBounds, width: Int, height: Int) = move(
        CameraUpdateFactory.newLatLngBounds(
            LatLngBounds(
                LatLng(bounds.southwest.latitude, bounds.southwest.longitude),
                LatLng(bounds.northeast.latitude, bounds.northeast.longitude)
            ),
            width, height, 0
        )
    )

    /** Removes every circle and marker from the map. */
    fun clear() {
        circles.clear()
        map.clear()
    }
}
