// Stands in for Compose's inspector switches (obfuscated; Compose UI is not served): g tells the
// inspector nothing.
package androidx.compose.ui.platform

object q_2 {
    @JvmField val g: (Any?) -> Unit = {}
}
