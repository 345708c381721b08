package com.app.tgtg.model.remote.mapService.response

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.Serializable

/** A known place: an address, or a whole city when address is null. */
@Serializable
data class Place(val address: String? = null, val city: String? = null, val location: LatLngInfo? = null)

@Serializable
data class ReverseLookupResponse(val place: Place? = null)

@Serializable
data class SearchLocationResponse(val places: List<Place> = emptyList())
