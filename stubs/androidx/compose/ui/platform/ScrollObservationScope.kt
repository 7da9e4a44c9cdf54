// Stands in for Compose's scroll observation scope (obfuscated; Compose UI is not served): the
// semantics node semanticsNodeId is watched for scrolling while it stays in the list allScopes of all
// such scopes.
package androidx.compose.ui.platform

class ScrollObservationScope(@JvmField val allScopes: MutableList<ScrollObservationScope>, @JvmField val semanticsNodeId: Int)
