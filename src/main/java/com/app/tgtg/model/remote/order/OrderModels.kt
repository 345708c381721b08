package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

@Serializable
class AdditionalAuthRequest

@Serializable
class OrderInfo

@Serializable
class OrderRatingItem

@Serializable
class OrderResult
