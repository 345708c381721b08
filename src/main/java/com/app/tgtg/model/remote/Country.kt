package com.app.tgtg.model.remote

import kotlinx.serialization.Serializable

/** A country the user can pick, by its ISO code and the name shown for it. */
@Serializable
data class Country(
    val iso: String = "",
    val displayName: String = "",
    val termsUrl: String? = null,
    val privacyUrl: String? = null,
)
