// Stand-in for Compose's private unspecified two-value animation vector, which app/ui/SelectorLambda.kt
// gives for an unspecified offset.
package textfield

import androidx.compose.animation.core.AnimationVector2D

/** The vector of an unspecified offset: both values NaN. */
val UnspecifiedAnimationVector2D = AnimationVector2D(Float.NaN, Float.NaN)
