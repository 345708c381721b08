/*
 * Request bodies with no fields, for deleting or exporting the user's account.
 */
package com.app.tgtg.model.remote.privacy

import kotlinx.serialization.Serializable

@Serializable
class DeleteUserRequest

@Serializable
class ExportUserRequest
