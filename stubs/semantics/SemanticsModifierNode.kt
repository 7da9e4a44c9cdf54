// Stands in for the element of a Compose layout that carries semantics (Compose UI is not served):
// its id, its layout node, its own properties and its children.
package semantics

class SemanticsModifierNode(
    val id: Int,
    val layoutNode: Any?,
    val config: SemanticsConfiguration = SemanticsConfiguration(),
    val children: MutableList<SemanticsModifierNode> = ArrayList(),
)
