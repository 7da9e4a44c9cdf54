/*
 * Walks a wrapper chain one link per call during hit testing. Each step passes the next wrapper's
 * hit-test child to hitNear, together with a new action for that wrapper. Once the chain runs out,
 * the layout node's own children are tested.
 */
package app.ui.node

/**
 * Hit-tests through the next wrapper in the chain, or the layout node's children once the chain ends.
 */
class HitTestChildAction(
    val layoutNode: LayoutNodeWrapper,
    val wrapper: NodeWrapper,
    val hitTestSource: HitTestSource,
    val pointerPosition: Long,
    val hitTestResult: HitTestResult,
    val isInLayer: Boolean,
    val isTouchEvent: Boolean
) : Function0<Unit> {
    override fun invoke() {
        val wrapper: NodeWrapper? = wrapper.child
        if (wrapper == null) {
            layoutNode.hitTestChildren(
                hitTestSource,
                pointerPosition,
                hitTestResult,
                isInLayer,
                isTouchEvent
            )
        } else {
            val nextChild: Any? = hitTestSource.childOf(wrapper)
            // The action is built for the child wrapper, so when hitNear runs it, invoke looks one
            // link further down.
            val nextChildAction = HitTestChildAction(
                layoutNode,
                wrapper,
                hitTestSource,
                pointerPosition,
                hitTestResult,
                isInLayer,
                isTouchEvent
            )
            hitTestResult.hitNear(
                nextChild,
                -1.0f,
                isTouchEvent,
                nextChildAction
            )
        }
    }
}
