// Stands in for Compose's semantics property key (Compose UI is not served): the name of one
// accessibility property of a node.
package semantics

class SemanticsPropertyKey<T>(val name: String) {
    override fun toString(): String = "SemanticsPropertyKey: $name"
}
