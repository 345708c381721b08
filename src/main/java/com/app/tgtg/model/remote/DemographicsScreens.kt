package com.app.tgtg.model.remote

import com.app.tgtg.R
import kotlinx.serialization.Serializable

/** A question screen of the demographics survey the backend asks the user to answer: its [question] and [details]. */
@Serializable
enum class DemographicsScreens(val question: Int, val details: Int) {
    GENDER_SCREEN(R.string.demographics_gender_question, R.string.demographics_gender_details),
    DATE_OF_BIRTH_SCREEN(R.string.demographics_date_of_birth_question, R.string.demographics_date_of_birth_details),
    FOOD_PREFERENCES_SCREEN(R.string.demographics_food_preferences_question, R.string.demographics_food_preferences_details),
    POSTAL_CODE_SCREEN(R.string.demographics_postal_code_question, R.string.demographics_postal_code_details),
}
