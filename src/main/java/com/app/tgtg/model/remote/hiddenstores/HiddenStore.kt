package com.app.tgtg.model.remote.hiddenstores

import kotlinx.serialization.Serializable

/** A store only the users who unlocked it with its code see. */
@Serializable
data class HiddenStore(val storeId: String? = null, val storeName: String? = null)
