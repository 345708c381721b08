/*
 * Keeps one fling calculator for a density, built from Compose's internal fling classes, which the
 * file-level suppressions let this code reach.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.animation

import androidx.compose.animation.FlingCalculator
import androidx.compose.animation.platformFlingScrollFriction
import androidx.compose.ui.unit.Density

interface DensityHolder

class FlingCalculatorHolder(density: Density) : DensityHolder {
    /**
     * Built once from the given density with platformFlingScrollFriction.
     */
    val current = FlingCalculator(platformFlingScrollFriction, density)
}
