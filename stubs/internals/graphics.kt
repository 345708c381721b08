// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package androidx.compose.ui.graphics

object a_2 { fun h(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or y.toRawBits().toLong() }
