/*
 * A place search by the text in query, which must be present.
 */
package com.app.tgtg.model.remote.mapService.request

import kotlinx.serialization.Serializable

@Serializable
data class LocationRequest(val query: String)
