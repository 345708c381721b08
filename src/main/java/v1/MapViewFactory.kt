package v1

import android.content.Context
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import vc.MapViewAdapter

/** Makes the browse map's view: a Google map without its toolbar. */
class MapViewFactory {
    fun create(context: Context) = MapViewAdapter(MapView(context, GoogleMapOptions().mapToolbarEnabled(false)))
}
