/*
 * A point's latitude and longitude; decoding fails unless both are present.
 */
package com.app.tgtg.model.remote.item

import kotlinx.serialization.Serializable

@Serializable
data class LatLngInfo(val latitude: Double, val longitude: Double)
