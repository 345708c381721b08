package i9

import wc.Coordinates

/** A box on the map between its south-west and north-east corners. */
data class CoordinateBounds(val southwest: Coordinates, val northeast: Coordinates) {
    fun contains(point: Coordinates) =
        point.latitude in southwest.latitude..northeast.latitude &&
            point.longitude in southwest.longitude..northeast.longitude
}
