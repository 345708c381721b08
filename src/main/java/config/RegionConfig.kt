package config

import java.util.Locale

object RegionConfig {
    /** Distances are in miles in the United States, the United Kingdom, Liberia and Myanmar. */
    val useImperialUnits: Boolean
        get() = Locale.getDefault().country in setOf("US", "GB", "LR", "MM")
}
