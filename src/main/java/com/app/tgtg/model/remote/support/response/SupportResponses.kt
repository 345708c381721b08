/*
 * Support payloads with no fields: the refund choice, the consumer support reply, the refund and
 * the picture upload.
 */
package com.app.tgtg.model.remote.support.response

import kotlinx.serialization.Serializable

@Serializable
class ConsumerRefundChoiceRequest

@Serializable
class ConsumerSupportResponse

@Serializable
class RefundResponse

@Serializable
class SupportPictureUploadResponse
