// Stands in for Compose UI's ScaleFactor (Compose is not served): horizontal and vertical scales.
package androidx.compose.ui.layout

data class ScaleFactor(val scaleX: Float, val scaleY: Float)
