package com.app.tgtg.model.remote.widgets.response

import kotlinx.serialization.Serializable

@Serializable
class FavouriteWidgetResponse
