/*
 * Builds a modifier during composition. When the touch-target enforcement local reads true, it
 * returns a MinimumTouchTargetModifier sized from the current view configuration's minimum touch
 * target size; otherwise it returns the empty modifier. The incoming modifier and the int argument
 * are not used, and the replaceable group opened here is closed before returning.
 */
package compose.text

import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import runtime.ComposeComposer
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import ui.ComposeModifierDefaults
import ui.Modifier

internal object ColorModifierFactory : Lambda<Modifier>(3), Function3<Modifier, ComposeComposer, Int, Modifier> {
    override fun invoke(p1: Modifier, p2: ComposeComposer, p3: Int): Modifier {
        val composer = p2
        composer.startReplaceableGroup(1220403677)
        val result: Modifier = if (composer.consume(TouchTargetLocals.enforcement) as Boolean) {
            MinimumTouchTargetModifier(
                (composer.consume(LocalViewConfiguration) as ViewConfiguration).minimumTouchTargetSize
            )
        } else ComposeModifierDefaults.empty
        composer.endReplaceableGroup(false)
        return result
    }
}
