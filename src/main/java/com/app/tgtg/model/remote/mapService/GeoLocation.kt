package com.app.tgtg.model.remote.mapService

import kotlinx.serialization.Serializable

@Serializable
class GeoLocation
