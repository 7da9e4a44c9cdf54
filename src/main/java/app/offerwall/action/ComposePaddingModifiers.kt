package app.offerwall.action

import androidx.compose.ui.Modifier

/** Padding on a modifier chain: the same space on every side. */
object ComposePaddingModifiers {
    /** A padding element: [all] on each side of what follows it in the chain. */
    class PaddingModifier(@JvmField val all: Float) : Modifier.Element

    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.then(PaddingModifier(all))
}
