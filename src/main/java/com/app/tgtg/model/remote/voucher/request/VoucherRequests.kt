/*
 * Request bodies of the voucher calls, written with kotlinx.serialization.
 */
package com.app.tgtg.model.remote.voucher.request

import kotlinx.serialization.Serializable

@Serializable
data class AddVoucherRequest(val code: String)

@Serializable
class VoucherDetailRequest

@Serializable
class VoucherFilterRequest

/**
 * A null userId is allowed.
 */
@Serializable
data class VoucherListRequest(val userId: String?)
