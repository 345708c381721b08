/*
 * Decodes store map positions: a list, empty when absent, of store ids with coordinates, each
 * optional.
 */
package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.Serializable

@Serializable
data class StoreLocationListResult(val info: List<BusinessLocation> = emptyList())

@Serializable
data class BusinessLocation(val storeId: String? = null, val latLngInfo: LatLngInfo? = null)
