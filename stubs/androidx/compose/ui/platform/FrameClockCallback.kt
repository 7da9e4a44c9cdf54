// Stands in for Compose's frame callback (obfuscated; Compose UI is not served): runs its action
// with each frame's time.
package androidx.compose.ui.platform

import android.view.Choreographer

class FrameClockCallback(private val onFrame: (Long) -> Unit) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        onFrame(frameTimeNanos)
    }
}
