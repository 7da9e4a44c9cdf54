// Stands in for a merged global-layout listener under a Compose package name that the detail
// screens put on their root view; what it did on each layout pass is not in the tree, so it only
// listens.
package androidx.compose.ui.platform

import android.view.View
import android.view.ViewTreeObserver

class RootLayoutListener(private val kind: Int, private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
    }
}
