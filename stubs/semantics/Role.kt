// Stands in for Compose's semantics role (Compose UI is not served): the kind of a node's element
// (4 is a tab).
package semantics

class Role(val value: Int)
