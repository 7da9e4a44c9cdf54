package app.offerwall.action

import app.common.GraphicsLayerModifier
import app.dispatch2.AdViewHolder
import co.vellezo.offerwall.data.Ad
import layout.Placeable
import runtime.CompositionRecomposer
import runtime.RecomposerState

/**
 * A one-argument action by kind: 2 places the measured child with the modifier's layer, 3 is a
 * countdown tick that refreshes the row's remaining time, 14 ends a recomposer's shutdown once its
 * effect job completed.
 */
class TaggedActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            2 -> (first as Placeable).placeWithLayer(0, 0, (second as GraphicsLayerModifier).layerBlock)
            3 -> (first as AdViewHolder).applyCountdown(second as Ad)
            else -> {
                val recomposer = first as CompositionRecomposer
                synchronized(recomposer.stateLock) {
                    recomposer.closeCause = second as Throwable? ?: p1 as Throwable?
                    recomposer.state.updateState(null, RecomposerState.ShutDown)
                }
            }
        }
        return Unit
    }
}
