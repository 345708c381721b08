package vc

import android.os.Bundle
import com.google.android.gms.maps.MapView
import wc.MapAdapter

/** Hands the screen's lifecycle to [mapView] and its map, once ready, as a [MapAdapter]. */
class MapViewAdapter(val mapView: MapView) {
    fun onCreate(state: Bundle?) = mapView.onCreate(state)
    fun onResume() = mapView.onResume()
    fun onPause() = mapView.onPause()
    fun onDestroy() = mapView.onDestroy()
    fun onLowMemory() = mapView.onLowMemory()
    fun onSaveInstanceState(state: Bundle) = mapView.onSaveInstanceState(state)

    fun getMapAsync(onReady: (MapAdapter) -> Unit) = mapView.getMapAsync { onReady(MapAdapter(it)) }
}
