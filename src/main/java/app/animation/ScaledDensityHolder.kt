package app.animation

import androidx.compose.ui.unit.Density

class ScaledDensityHolder(density: Density) : DensityHolder {
    /**
     * Built once from the given density with DefaultScale.
     */
    val current = ScaledDensity(DefaultScale, density)
}
