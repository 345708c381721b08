package com.app.tgtg.model.remote.voucher.request

import kotlinx.serialization.Serializable

@Serializable
class AddVoucherRequest

@Serializable
class VoucherDetailRequest

@Serializable
class VoucherFilterRequest

@Serializable
class VoucherListRequest
