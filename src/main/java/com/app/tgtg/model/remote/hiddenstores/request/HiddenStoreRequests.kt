package com.app.tgtg.model.remote.hiddenstores.request

import kotlinx.serialization.Serializable

@Serializable
class RemoveHiddenStoreRequest

/** Unlocks the hidden store whose code is [code]. */
@Serializable
data class UnlockHiddenStoreRequest(val code: String)
