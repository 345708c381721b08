@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.animation

import androidx.compose.animation.FlingCalculator as ScaledDensity
import androidx.compose.animation.platformFlingScrollFriction as DefaultScale
import androidx.compose.ui.unit.Density

interface DensityHolder

class ScaledDensityHolder(density: Density) : DensityHolder {
    /**
     * Built once from the given density with DefaultScale.
     */
    val current = ScaledDensity(DefaultScale, density)
}
