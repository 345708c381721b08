/*
 * Produces a clickable modifier during composition: buildModifier reuses a remembered
 * MutableInteractionSource, passes no indication, and picks a click wrapper by variant; invoke
 * forwards to it and ignores the changed flags.
 */
package app.demographics.questions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Composed modifier that makes an element clickable with a remembered interaction
 * source; [variant] selects the click wrapper that runs [action].
 */
class ComposedModifierLambda(
    val variant: Int,
    val action: () -> Unit,
) : (Modifier, Composer, Int) -> Modifier {

    fun buildModifier(modifier: Modifier, composer: Composer): Modifier {
        composer.startReplaceableGroup(1587470550)
        composer.startReplaceableGroup(-492369756)
        val rememberedValue = composer.rememberedValue()
        // Creating and storing the source only when the slot is empty keeps one interaction source
        // for this call site across recompositions.
        val interactionSource = if (rememberedValue == Composer.Empty) MutableInteractionSource().also { composer.updateRememberedValue(it) } else rememberedValue
        composer.endReplaceableGroup()
        val result = modifier.clickable(
            interactionSource as MutableInteractionSource,
            null,
            onClick = when (variant) {
                // Variants 4 and 9 pass the same first argument 21, and variant 5 and any value
                // outside 0..9 pass 22.
                0 -> w.ScreenClick(12, action)
                1 -> w.ScreenClick(13, action)
                2 -> w.ScreenClick(17, action)
                3 -> w.ScreenClick(19, action)
                4 -> w.ScreenClick(21, action)
                5 -> w.ScreenClick(22, action)
                6 -> w.ScreenClick(24, action)
                7 -> w.ScreenClick(14, action)
                8 -> w.ScreenClick(16, action)
                9 -> w.ScreenClick(21, action)
                else -> w.ScreenClick(22, action)
            },
        )
        // Closes the outer group opened first; the nested group is already closed, so starts and
        // ends stay balanced.
        composer.endReplaceableGroup()
        return result
    }

    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier =
        buildModifier(modifier, composer)
}
