package ua

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.sheet.q0_2

/**
 * Shared composable lambdas, created once on first access and reused by every caller.
 */
object RatingComposables {
    val questionsContent: ComposableLambda = composableLambdaInstance(
        -791721943,
        false,
        q0_2.A
    )
    val footerContent: ComposableLambda = composableLambdaInstance(
        -1577719833,
        false,
        q0_2.B
    )
}
