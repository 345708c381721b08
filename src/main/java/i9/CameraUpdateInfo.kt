package i9

import com.app.tgtg.model.remote.item.LatLngInfo

/** Where the map camera goes: onto [target], or to fit [bounds] in a [width] x [height] pixel view. */
data class CameraUpdateInfo(
    val target: LatLngInfo? = null,
    val bounds: CoordinateBounds? = null,
    val width: Int = 0,
    val height: Int = 0,
)
