package app.lambda

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.core.state.WidgetFrame
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer

/** A constraint layout's solved state: its widget tree, the placeables measured for it and the frames cached from it. */
open class LayoutScopeBase {
    val root = ConstraintWidgetContainer(0, 0)
    val placeables = mutableMapOf<Measurable, Placeable>()
    val frameCache = mutableMapOf<Measurable, WidgetFrame>()
}
