// Stands in for Compose's density (Compose UI is not served): pixels per dp and the font scale.
package unit

class ScreenDensity(val density: Float, val fontScale: Float)
