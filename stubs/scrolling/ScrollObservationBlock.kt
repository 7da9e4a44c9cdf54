// Stands in for the block Compose's accessibility code observes for a scrolling node (Compose UI is
// not served): it reports the node scrolled.
package scrolling

import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.platform.ScrollObservationScope
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat

class ScrollObservationBlock(private val scope: ScrollObservationScope, private val delegate: AndroidComposeViewAccessibilityDelegateCompat) : () -> Any? {
    override fun invoke(): Any? {
        delegate.u(delegate.l(delegate.t(scope.semanticsNodeId), AccessibilityEvent.TYPE_VIEW_SCROLLED))
        return Unit
    }
}
