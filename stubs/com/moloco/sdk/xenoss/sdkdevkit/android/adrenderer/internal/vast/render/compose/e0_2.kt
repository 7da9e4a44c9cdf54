// Stands in for the steps of Moloco's VAST progress bar (the SDK is not served): g0_2 the effect
// that moves the animator to the target progress while the bar is visible, e0_2 the draw step
// (the animator's value at each draw), f0_2 the arguments its recomposition
// runs with again.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.p_2
import kotlinx.coroutines.CoroutineScope
import w.FloatAnimator
import kotlin.coroutines.Continuation

class g0_2(
    private val animator: FloatAnimator,
    private val target: Float,
    private val visible: Boolean,
    @JvmField val progress: p_2,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /** Runs as a suspend block that completes at once: no frames run here. */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        if (visible) animator.snapTo(target)
        return Unit
    }
}

class e0_2(
    private val animator: FloatAnimator,
    @JvmField val strokeWidth: Float,
    @JvmField val visibilityDelayMs: Long,
) : Function1<DrawScope, Unit> {
    /** The bar drawn at the animator's current value; no canvas is drawn on here, so the last drawn value is kept. */
    @Volatile
    var drawnValue: Float = 0f
        private set

    override fun invoke(scope: DrawScope) {
        drawnValue = animator.currentValue()
    }
}

class f0_2(
    @JvmField val visible: Boolean,
    @JvmField val progress: p_2,
    @JvmField val modifier: Modifier,
    @JvmField val visibilityDelayMs: Long,
    @JvmField val changed: Int,
)
