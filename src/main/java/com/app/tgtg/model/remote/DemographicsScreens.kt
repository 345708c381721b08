package com.app.tgtg.model.remote

import kotlinx.serialization.Serializable

/** A question screen of the demographics survey the backend asks the user to answer. */
@Serializable
enum class DemographicsScreens {
    GENDER_SCREEN,
    DATE_OF_BIRTH_SCREEN,
    FOOD_PREFERENCES_SCREEN,
    POSTAL_CODE_SCREEN,
}
