package com.app.tgtg.model.remote.store.requests

import kotlinx.serialization.Serializable

@Serializable
class StoreRequest
