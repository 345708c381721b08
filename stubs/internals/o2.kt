// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package o2

class GraphicsLayerParams(val pivotFractionX: Float, val pivotFractionY: Float, val rotationX: Float, val rotationY: Float, val rotationZ: Float, val translationX: Float, val translationY: Float, val shadowElevation: Float, val scaleX: Float, val scaleY: Float, val alpha: Float)
