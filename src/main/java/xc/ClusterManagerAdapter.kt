package xc

import com.app.tgtg.model.remote.item.response.Item
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import wc.MapAdapter
import y9.MapItemListener
import yc.MarkerManager

/** The browse map's pins: the items it is given, one pin at each item's store; a tapped pin goes to [listener]. */
class ClusterManagerAdapter(
    private val mapAdapter: MapAdapter,
    private val markerManager: MarkerManager,
    private val listener: MapItemListener,
) {
    private val items = ArrayList<Item>()
    val clusterManager = ItemClusterManager()

    init {
        mapAdapter.map.setOnMarkerClickListener { marker ->
            (marker.tag as? Item)?.let { listener.onItemClicked(it) }
            true
        }
    }

    fun addItems(newItems: Collection<Item>) {
        items.addAll(newItems)
    }

    fun clearItems() = items.clear()

    /** Puts the pins on the map for the items held now. */
    inner class ItemClusterManager {
        private val markers = ArrayList<Marker>()

        fun cluster() {
            markers.forEach { it.remove() }
            markers.clear()
            items.forEach { item ->
                val position = item.store?.storeLocation?.latLngInfo ?: return@forEach
                mapAdapter.map.addMarker(
                    MarkerOptions()
                        .position(LatLng(position.latitude, position.longitude))
                        .title(item.information.name)
                        .icon(markerManager.iconFor(item))
                )?.let {
                    it.tag = item
                    markers.add(it)
                }
            }
        }
    }
}
