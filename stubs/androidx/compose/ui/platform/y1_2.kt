// Stands in for Compose's scroll observation scope (obfuscated; Compose UI is not served): the
// semantics node a is watched for scrolling while it stays in the list b of all such scopes.
package androidx.compose.ui.platform

class y1_2(@JvmField val b: MutableList<y1_2>, @JvmField val a: Int)
