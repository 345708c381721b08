package com.app.tgtg.model.remote.user.response

import kotlinx.serialization.Serializable

@Serializable
class Co2eSavedResponse

@Serializable
class MePageResponse

@Serializable
class MoneySavedResponse
