package com.app.tgtg.model.remote.voucher.response

import kotlinx.serialization.Serializable

@Serializable
class AddVoucherResponse

@Serializable
class VoucherDetails

@Serializable
class VoucherFilterResponse

@Serializable
class VoucherList
