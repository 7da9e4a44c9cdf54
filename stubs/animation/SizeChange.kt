// Stands in for Compose's size change of an expand or shrink (Compose animation is not served):
// the animation spec it runs with.
package animation

class SizeChange(val transition: Any)
