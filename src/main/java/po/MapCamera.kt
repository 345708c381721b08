package po

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import i9.CameraUpdateInfo
import wc.MapAdapter

/** Moves the camera at once as [update] says: to its bounds when it has some, else onto its target at [zoom]. */
fun MapAdapter.moveCamera(update: CameraUpdateInfo, zoom: Float? = null) {
    val bounds = update.bounds
    val target = update.target
    when {
        bounds != null -> showBounds(bounds, update.width, update.height)
        target != null && zoom != null -> move(CameraUpdateFactory.newLatLngZoom(LatLng(target.latitude, target.longitude), zoom))
        target != null -> move(CameraUpdateFactory.newLatLng(LatLng(target.latitude, target.longitude)))
    }
}
