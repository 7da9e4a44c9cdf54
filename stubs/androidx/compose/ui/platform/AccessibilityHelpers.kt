// Stands in for Compose's accessibility helpers (obfuscated; Compose UI is not served).
package androidx.compose.ui.platform

object AccessibilityHelpers {
    /** The scroll observation scope of node [id] in [scopes], or null. */
    @JvmStatic
    fun findById(scopes: List<ScrollObservationScope>, id: Int): ScrollObservationScope? = scopes.firstOrNull { it.semanticsNodeId == id }
}
