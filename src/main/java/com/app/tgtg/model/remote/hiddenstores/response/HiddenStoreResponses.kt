/*
 * Response types with no fields for removing or unlocking a hidden store.
 */
package com.app.tgtg.model.remote.hiddenstores.response

import kotlinx.serialization.Serializable

@Serializable
class RemoveHiddenStoreResponse

@Serializable
class UnlockHiddenStoreResponse
