// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package b1

class GraphicsLayerScope { var transformOrigin = 0L; var scaleX = 1f; var scaleY = 1f; var alpha = 0f; var translationX = 0f; var translationY = 0f; var shadowElevation = 0f; var rotationX = 0f; var rotationY = 0f; var rotationZ = 0f }
