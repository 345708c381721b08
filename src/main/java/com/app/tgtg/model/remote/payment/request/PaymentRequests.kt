/*
 * Request bodies with no fields, for deleting a card and listing payment methods.
 */
package com.app.tgtg.model.remote.payment.request

import kotlinx.serialization.Serializable

@Serializable
class DeleteCardRequest

@Serializable
class PaymentMethodsRequest
