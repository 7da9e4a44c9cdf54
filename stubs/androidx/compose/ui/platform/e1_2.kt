// Stands in for Compose's accessibility helpers (obfuscated; Compose UI is not served).
package androidx.compose.ui.platform

object e1_2 {
    /** The scroll observation scope of node [id] in [scopes], or null. */
    @JvmStatic
    fun f(scopes: List<y1_2>, id: Int): y1_2? = scopes.firstOrNull { it.a == id }
}
