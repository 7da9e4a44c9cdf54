// Stands in for the block Compose's accessibility code observes for a scroll scope (Compose UI is
// not served): it reports the scope's node scrolled, as long as the scope is still watched.
package observer

import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.platform.ScrollObservationScope
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat

class ObserveReadsBlock(private val scope: ScrollObservationScope, private val delegate: AndroidComposeViewAccessibilityDelegateCompat) : () -> Any? {
    override fun invoke(): Any? {
        if (scope.allScopes.contains(scope)) {
            delegate.u(delegate.l(delegate.t(scope.semanticsNodeId), AccessibilityEvent.TYPE_VIEW_SCROLLED))
        }
        return Unit
    }
}
