// Stands in for Compose's inspector switches (obfuscated; Compose UI is not served): NoInspectorInfo tells the
// inspector nothing.
package androidx.compose.ui.platform

object InspectableValues {
    @JvmField val NoInspectorInfo: (Any?) -> Unit = {}
}
