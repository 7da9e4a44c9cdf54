// Stands in for the steps of Moloco's VAST progress bar (the SDK is not served): g0_2 the effect
// that moves the animator to the target progress while the bar is visible, e0_2 the draw step
// (the bar's width as a share of the size it is drawn in), f0_2 the arguments its recomposition
// runs with again.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.p_2
import kotlinx.coroutines.CoroutineScope
import v0.UiModifier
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
) : Function1<Float, Float> {
    /** The drawn bar's width for a bar [width] wide: the animator's share of it, in percent. */
    override fun invoke(width: Float): Float = width * animator.currentValue() / 100f
}

class f0_2(
    @JvmField val visible: Boolean,
    @JvmField val progress: p_2,
    @JvmField val modifier: UiModifier,
    @JvmField val visibilityDelayMs: Long,
    @JvmField val changed: Int,
)
