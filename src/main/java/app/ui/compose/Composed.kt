package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer

/**
 * Runs [content] in [this] composer and gives back what it returns: the bridge for the compiled
 * screens, which pass their composer along by hand.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.compose(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(this, 0)

/** A new interaction source, remembered in [c]'s current slot. */
fun newInteractionSource(c: Composer): MutableInteractionSource =
    MutableInteractionSource().also { c.updateRememberedValue(it) }
