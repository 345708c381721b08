package com.app.tgtg.model.remote.item

import kotlinx.serialization.Serializable

@Serializable
class StoreInformation
