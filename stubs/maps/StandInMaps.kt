/*
 * Gives play-services-maps a map creator built from reflection proxies in place of Google Play
 * services. Each map keeps its camera, markers and circles in an empty FrameLayout and draws
 * nothing, and calls it does not handle return false, zero or null.
 */
package stubs.maps

import android.content.Context
import android.graphics.Point
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.pow

/**
 * Stands in for the Google Play services part of Google Maps, which is not on this machine: the maps library
 * (play-services-maps) asks Play services for its map creator, and [install] hands it this one instead. Its
 * maps draw nothing; each keeps the camera, markers and circles the app gives it, and [StandInMap.tap] taps a
 * marker as a user would.
 */
object StandInMaps {
    /** Every map made since [install], newest last. */
    val maps = ArrayList<StandInMap>()

    fun install(context: Context) {
        maps.clear()
        val creator = proxy("com.google.android.gms.maps.internal.zzf") { method, args ->
            when (method.name) {
                "zze" -> proxy("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate") { m, a -> cameraMove(m.name, a) }
                "zzj" -> proxy("com.google.android.gms.internal.maps.zzi") { _, _ -> ObjectWrapper.wrap(Any()) }
                "zzg" -> StandInMap(ObjectWrapper.unwrap(args!![0] as IObjectWrapper) as Context).also { maps.add(it) }.viewDelegate
                else -> default(method)
            }
        }
        Class.forName("com.google.android.gms.maps.internal.zzcc").getDeclaredField("zzc").apply { isAccessible = true }.set(null, creator)
        MapsInitializer.initialize(context)
    }

    /** A camera update as the camera factory describes it: a new [target] and [zoom], or [bounds] to fit. */
    data class CameraMove(val target: LatLng? = null, val zoom: Float? = null, val bounds: LatLngBounds? = null)

    private fun cameraMove(name: String, args: Array<Any?>?): IObjectWrapper = ObjectWrapper.wrap(
        when (name) {
            "newLatLng" -> CameraMove(target = args!![0] as LatLng)
            "newLatLngZoom" -> CameraMove(args!![0] as LatLng, args[1] as Float)
            "newLatLngBounds", "newLatLngBoundsWithSize" -> CameraMove(bounds = args!![0] as LatLngBounds)
            "newCameraPosition" -> (args!![0] as CameraPosition).let { CameraMove(it.target, it.zoom) }
            "zoomTo" -> CameraMove(zoom = args!![0] as Float)
            else -> CameraMove()
        }
    )

    internal fun proxy(name: String, handle: (Method, Array<Any?>?) -> Any?): Any {
        val type = Class.forName(name)
        return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
            when (method.name) {
                "equals" -> self === args!![0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> name
                "asBinder" -> null
                else -> handle(method, args)
            }
        }
    }

    internal fun default(method: Method): Any? = when (method.returnType) {
        java.lang.Boolean.TYPE -> false
        Integer.TYPE -> 0
        java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0
        else -> null
    }
}

/** One map: what the app put on it. */
class StandInMap(context: Context) {
    val view = FrameLayout(context)
    var target = LatLng(0.0, 0.0)
    var zoom = 2f
    val markers = ArrayList<StandInMarker>()
    val circles = ArrayList<StandInCircle>()
    private var markerClickListener: Any? = null
    private var nextId = 0

    val mapDelegate: Any = StandInMaps.proxy("com.google.android.gms.maps.internal.IGoogleMapDelegate") { method, args ->
        when (method.name) {
            "getCameraPosition" -> CameraPosition(target, zoom, 0f, 0f)
            "moveCamera", "animateCamera" -> move(args!![0])
            "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
                move(args!![0])
                // The callback is invoked at once, because no animation runs.
                args.last()?.let { Class.forName("com.google.android.gms.maps.internal.zzd").getMethod("zzb").invoke(it) }
            }
            "addMarker" -> StandInMarker(args!![0] as MarkerOptions, "m${nextId++}").also { markers.add(it) }.delegate
            "addCircle" -> StandInCircle(args!![0] as CircleOptions, "c${nextId++}").also { circles.add(it) }.delegate
            "clear" -> { markers.clear(); circles.clear() }
            "setOnMarkerClickListener" -> { markerClickListener = args!![0] }
            "getProjection" -> StandInMaps.proxy("com.google.android.gms.maps.internal.IProjectionDelegate") { m, a ->
                if (m.name == "fromScreenLocation") fromScreen(ObjectWrapper.unwrap(a!![0] as IObjectWrapper) as Point) else StandInMaps.default(m)
            }
            "getUiSettings" -> StandInMaps.proxy("com.google.android.gms.maps.internal.IUiSettingsDelegate") { m, _ -> StandInMaps.default(m) }
            else -> StandInMaps.default(method)
        }
    }

    val viewDelegate: Any = StandInMaps.proxy("com.google.android.gms.maps.internal.IMapViewDelegate") { method, args ->
        when (method.name) {
            "getView" -> ObjectWrapper.wrap<View>(view)
            "getMap" -> mapDelegate
            "getMapAsync" -> Class.forName("com.google.android.gms.maps.internal.zzat")
                .getMethod("zzb", Class.forName("com.google.android.gms.maps.internal.IGoogleMapDelegate")).invoke(args!![0], mapDelegate)
            else -> StandInMaps.default(method)
        }
    }

    /** Taps [marker] as a user would; true when the app handled the tap. */
    fun tap(marker: StandInMarker): Boolean {
        val listener = markerClickListener ?: return false
        return Class.forName("com.google.android.gms.maps.internal.zzav")
            .getMethod("zzb", Class.forName("com.google.android.gms.internal.maps.zzah")).invoke(listener, marker.delegate) as Boolean
    }

    private fun move(update: Any?) {
        val move = ObjectWrapper.unwrap(update as IObjectWrapper) as StandInMaps.CameraMove
        // Bounds only recentre the camera and keep the zoom, where the real map also zooms to fit
        // them.
        move.bounds?.let { target = it.center }
        move.target?.let { target = it }
        move.zoom?.let { zoom = it }
    }

    /** The screen as a flat map around the camera's target, 256 dp wide for the whole world at zoom 0. */
    private fun fromScreen(point: Point): LatLng {
        // A flat projection, unlike the real map's Mercator, so latitudes differ from the real
        // ones more and more away from the equator.
        val degreesPerPixel = 360.0 / (256 * view.resources.displayMetrics.density * 2.0.pow(zoom.toDouble()))
        return LatLng(
            target.latitude - (point.y - view.height / 2) * degreesPerPixel,
            target.longitude + (point.x - view.width / 2) * degreesPerPixel
        )
    }

    inner class StandInMarker(val options: MarkerOptions, val id: String) {
        var tag: Any? = null
        val delegate: Any = StandInMaps.proxy("com.google.android.gms.internal.maps.zzah") { method, args ->
            when (method.name) {
                "zzj" -> options.position
                "zzk" -> id
                "zzm" -> options.title
                "zzi" -> tag?.let { ObjectWrapper.wrap(it) }
                "zzz" -> { tag = ObjectWrapper.unwrap(args!![0] as IObjectWrapper) }
                "zzo" -> { markers.remove(this) }
                "zzE" -> args!![0] === delegateRef()
                "zzg" -> id.hashCode()
                else -> StandInMaps.default(method)
            }
        }
        private fun delegateRef() = delegate
    }

    inner class StandInCircle(val options: CircleOptions, val id: String) {
        val delegate: Any = StandInMaps.proxy("com.google.android.gms.internal.maps.zzl") { method, _ ->
            when (method.name) {
                "zzl" -> id
                "zzd" -> options.radius
                "zzk" -> options.center
                "zzn" -> { circles.remove(this) }
                "zzi" -> id.hashCode()
                else -> StandInMaps.default(method)
            }
        }
    }
}
