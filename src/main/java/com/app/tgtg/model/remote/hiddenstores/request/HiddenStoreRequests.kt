package com.app.tgtg.model.remote.hiddenstores.request

import kotlinx.serialization.Serializable

@Serializable
class RemoveHiddenStoreRequest

@Serializable
class UnlockHiddenStoreRequest
