// Stands in for Compose's accessibility helpers (obfuscated; Compose UI is not served).
package androidx.compose.ui.platform

object e1_2 {
    /** The scroll observation scope of node [id] in [scopes], or null. */
    @JvmStatic
    fun f(scopes: List<ScrollObservationScope>, id: Int): ScrollObservationScope? = scopes.firstOrNull { it.semanticsNodeId == id }
}
