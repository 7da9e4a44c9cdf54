package app.offerwall.action

import v0.UiModifier

/** Padding on a modifier chain: the same space on every side. */
object ComposePaddingModifiers {
    /** A padding element: [all] on each side of what follows it in the chain. */
    class PaddingModifier(@JvmField val all: Float) : UiModifier

    @JvmStatic
    fun padding(modifier: UiModifier, all: Float): UiModifier = modifier.then(PaddingModifier(all))
}
