// Stands in for the accessibility delegate of a compose view (obfuscated; Compose UI is not
// served): it keeps the last snapshot of the semantics tree and turns what changed into
// accessibility events sent through the view.
package androidx.compose.ui.platform

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.semantics.SemanticsOwner
import semantics.SemanticsNode

class AndroidComposeViewAccessibilityDelegateCompat(@JvmField val d: AndroidComposeView, private val owner: SemanticsOwner) {
    /** The last snapshot, by node id. */
    @JvmField val t: MutableMap<Int, SemanticsNodeCopy> = LinkedHashMap()

    /** The root's last snapshot. */
    @JvmField var u: SemanticsNodeCopy = SemanticsNodeCopy(owner.a(), emptyMap())

    /** The scroll observation scopes. */
    @JvmField val x: MutableList<ScrollObservationScope> = ArrayList()

    /** The ids of the panes announced. */
    @JvmField val s: MutableSet<Int> = LinkedHashSet()

    /** A semantics change waits for the next pass. */
    @JvmField var v = false

    /** The node that last had its text selection reported. */
    private var selectionNode = -1

    /** A scroll scope whose reads changed: the next pass reports it. */
    @JvmField val y: (Any?) -> Any? = { v = true; Unit }

    /** The current semantics nodes, by id. */
    fun p(): Map<Int, NodeWithBounds> {
        val nodes = LinkedHashMap<Int, NodeWithBounds>()
        fun walk(node: SemanticsNode) {
            nodes[node.id] = NodeWithBounds(node)
            node.children.forEach { walk(it) }
        }
        walk(owner.a())
        return nodes
    }

    /** The virtual view id of node [id]: the root is the view itself (-1). */
    fun t(id: Int): Int = if (id == owner.a().id) View.NO_ID else id

    fun u(event: AccessibilityEvent): Boolean = d.parent?.requestSendAccessibilityEvent(d, event) ?: false

    fun l(virtualId: Int, eventType: Int): AccessibilityEvent =
        AccessibilityEvent.obtain(eventType).apply {
            isEnabled = true
            className = "android.view.View"
            packageName = d.context.packageName
            setSource(d, virtualId)
        }

    fun v(virtualId: Int, eventType: Int, contentChangeType: Int, contentDescription: List<String>?): Boolean {
        val event = l(virtualId, eventType)
        if (contentChangeType != 0) event.contentChangeTypes = contentChangeType
        if (contentDescription != null) event.contentDescription = contentDescription.joinToString(",")
        return u(event)
    }

    fun m(virtualId: Int, fromIndex: Int, toIndex: Int, itemCount: Int, text: String): AccessibilityEvent =
        l(virtualId, AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED).apply {
            this.fromIndex = fromIndex
            this.toIndex = toIndex
            this.itemCount = itemCount
            this.text.add(text)
        }

    /** Announces a pane of node [id] that appeared, changed or disappeared. */
    fun x(id: Int, contentChangeType: Int, title: String?) {
        val event = l(t(id), AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
        event.contentChangeTypes = contentChangeType
        if (title != null) event.text.add(title)
        u(event)
    }

    fun y(nodeId: Int) {
        selectionNode = nodeId
    }

    /** Reports a change in the subtree of the node laid out by [layoutNode]. */
    fun s(layoutNode: Any?) {
        val node = p().values.firstOrNull { it.a.layoutNode === layoutNode } ?: return
        w(this, t(node.a.id), AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE, 8)
    }

    /** Reports the nodes whose children changed since [old], from [node] down. */
    fun z(node: SemanticsNode, old: SemanticsNodeCopy) {
        val current = p()
        val children = node.children.map { it.id }.filter { current.containsKey(it) }.toSet()
        if (children != old.children) {
            w(this, t(node.id), AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE, 8)
            return
        }
        for (child in node.children) {
            t[child.id]?.let { z(child, it) }
        }
    }

    companion object {
        private const val MAX_TEXT_LENGTH = 100_000

        /** Sends an event of [eventType] for [virtualId], with [contentChangeType] when not 0. */
        @JvmStatic
        fun w(delegate: AndroidComposeViewAccessibilityDelegateCompat, virtualId: Int, eventType: Int, contentChangeType: Int, mask: Int): Boolean =
            delegate.v(virtualId, eventType, contentChangeType, null)

        /** [text], cut to the length an accessibility event takes. */
        @JvmStatic
        fun C(text: CharSequence?): CharSequence? =
            if (text == null || text.length <= MAX_TEXT_LENGTH) text else text.subSequence(0, MAX_TEXT_LENGTH)
    }
}
