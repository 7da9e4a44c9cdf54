// Stands in for Compose's inspector info of a modifier (obfuscated; Compose UI is not served): what
// a layout inspector is told of the modifier.
package androidx.compose.ui.platform

open class InspectorValueInfo(@JvmField val inspectorInfo: (Any?) -> Unit)
