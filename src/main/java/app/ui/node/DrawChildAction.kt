package app.ui.node

/**
 * Continues a near hit test with the next wrapper in the chain at the given distance.
 */
class DrawChildAction(
    val layoutNode: LayoutNodeWrapper,
    val wrapper: NodeWrapper,
    val hitTestSource: HitTestSource,
    val pointerPosition: Long,
    val hitTestResult: HitTestResult,
    val isInLayer: Boolean,
    val isTouchEvent: Boolean,
    val distance: Float
) : Function0<Unit> {
    override fun invoke() {
        // Passes the next wrapper, not wrapper itself. At the end of the chain it is null, and
        // hitNearChild receives that null.
        layoutNode.hitNearChild(
            wrapper.child,
            hitTestSource,
            pointerPosition,
            hitTestResult,
            isInLayer,
            isTouchEvent,
            distance
        )
    }
}
