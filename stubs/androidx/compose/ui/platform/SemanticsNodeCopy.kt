// Stands in for Compose's copy of a semantics node (obfuscated; Compose UI is not served): the
// node's own properties unmergedConfig and the ids of its children present at the time of the copy.
package androidx.compose.ui.platform

import semantics.SemanticsConfiguration
import semantics.SemanticsNode

class SemanticsNodeCopy(node: SemanticsNode, current: Map<Int, NodeWithBounds>) {
    @JvmField val unmergedConfig: SemanticsConfiguration = node.unmergedConfig
    @JvmField val children: Set<Int> = node.children.map { it.id }.filter { current.containsKey(it) }.toSet()
}
