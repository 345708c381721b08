/*
 * Holds two composable lambda instances, one wrapping the questions body and one the footer, each
 * created once and then shared by every caller.
 */
package ua

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.sheet.RatingScreenBodies

object RatingComposables {
    val questionsContent: ComposableLambda = composableLambdaInstance(
        -791721943,
        false,
        RatingScreenBodies.questions
    )
    val footerContent: ComposableLambda = composableLambdaInstance(
        -1577719833,
        false,
        RatingScreenBodies.footer
    )
}
