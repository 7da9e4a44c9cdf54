// Stands in for Compose's semantics owner (Compose UI is not served): the root of a compose view's
// semantics tree.
package androidx.compose.ui.semantics

import semantics.SemanticsModifierNode
import semantics.SemanticsNode

class SemanticsOwner(val rootNode: SemanticsModifierNode) {
    /** The root, unmerged. */
    fun a(): SemanticsNode = SemanticsNode(rootNode, false)
}
