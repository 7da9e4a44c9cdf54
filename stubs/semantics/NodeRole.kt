// Stands in for the role a Compose modifier gives its node (Compose UI is not served).
package semantics

class NodeRole(val value: Int)
