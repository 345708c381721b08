package com.app.tgtg.model.remote.widgets.request

import kotlinx.serialization.Serializable

@Serializable
class FavouriteWidgetRequest
