/*
 * Price specifications, serialized as an object with no fields.
 */
package com.app.tgtg.model.remote.payment

import kotlinx.serialization.Serializable

@Serializable
class PriceSpecifications
