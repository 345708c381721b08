package com.app.tgtg.model.remote.mapService.response

import kotlinx.serialization.Serializable

@Serializable
class ReverseLookupResponse

@Serializable
class SearchLocationResponse
