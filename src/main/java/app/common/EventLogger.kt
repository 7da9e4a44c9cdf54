package app.common

/** The values a graphics layer is drawn with, which a layer block sets. */
class EventLogger {
    var scaleX = 1f
    var scaleY = 1f
    var alpha = 1f
    var shadowElevation = 0f
    var cameraDistance = 8f
    var transformOrigin = 0L
    var shape: LayerShape? = null
    var clip = false
    var ambientShadowColor = 0L
    var spotShadowColor = 0L
}
