/*
 * A store lookup for userId near origin; both keys are required but may be null.
 */
package com.app.tgtg.model.remote.store.requests

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.Serializable

@Serializable
data class StoreRequest(val userId: String?, val origin: LatLngInfo?)
