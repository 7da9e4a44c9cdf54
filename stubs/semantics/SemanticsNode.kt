// Stands in for Compose's semantics node (Compose UI is not served): one node of the semantics
// tree; merged, it also holds the properties of its children that it lacks.
package semantics

class SemanticsNode(val outerNode: SemanticsModifierNode, val mergingEnabled: Boolean) {
    val id: Int get() = outerNode.id
    val layoutNode: Any? get() = outerNode.layoutNode
    val unmergedConfig: SemanticsConfiguration get() = outerNode.config
    val children: List<SemanticsNode> get() = outerNode.children.map { SemanticsNode(it, mergingEnabled) }

    fun config(): SemanticsConfiguration {
        if (!mergingEnabled) return unmergedConfig
        var merged = unmergedConfig
        for (child in children) merged = merged.mergedWith(child.config())
        return merged
    }
}
