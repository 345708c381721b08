/*
 * Request body of the favourites widget call, holding a nullable userId.
 */
package com.app.tgtg.model.remote.widgets.request

import kotlinx.serialization.Serializable

@Serializable
data class FavouriteWidgetRequest(val userId: String?)
