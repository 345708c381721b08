/*
 * Business and consumer support request bodies, serialized with no fields.
 */
package com.app.tgtg.model.remote.support.request

import kotlinx.serialization.Serializable

@Serializable
class BusinessSupportRequest

@Serializable
class ConsumerSupportRequest
