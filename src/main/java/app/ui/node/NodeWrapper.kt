package app.ui.node

/**
 * A modifier wrapped for a layout node wrapper; wrappers are chained through [child].
 */
abstract class NodeWrapper(val layoutNode: LayoutNodeWrapper, val modifier: v0.k) {
    /**
     * Next wrapper in the chain; null ends it, and hit testing then moves on to the layout node's
     * children.
     */
    var child: NodeWrapper? = null
    var attached = false

    /**
     * Marks this wrapper as attached.
     */
    open fun attach() {
        attached = true
    }

    /**
     * Marks this wrapper as detached.
     */
    open fun detach() {
        attached = false
    }
}
