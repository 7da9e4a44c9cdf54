// Stands in for Compose's semantics node with its bounds on screen (Compose UI is not served).
package androidx.compose.ui.platform

import semantics.SemanticsNode

class NodeWithBounds(@JvmField val a: SemanticsNode)
