/*
 * Holds every argument of one button call and replays it. Invoking it with a composer calls
 * MaterialComposables.button with the stored values, setting bit 0 of the first flag word and
 * passing the second word unchanged. The int given to invoke is ignored, so every replay uses the
 * flags captured at construction.
 */
package compose.text

import composable.ComposableLambda
import elevation.ElevationSpec
import graphics.ColorSpec
import interaction.InteractionSource
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import layout.PaddingValues
import material.MaterialComposables
import runtime.ComposeComposer
import ui.Modifier

internal class ContentLambda(
    private val onClick: Function0<Unit>,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val interactionSource: InteractionSource,
    private val shape: ButtonShape,
    private val colors: ColorSpec,
    private val elevation: ElevationSpec?,
    private val border: ButtonBorder?,
    private val contentPadding: PaddingValues,
    private val content: ComposableLambda,
    private val changed: Int,
    private val changed1: Int
) : Lambda<Unit>(2), Function2<ComposeComposer, Int, Unit> {
    override fun invoke(p1: ComposeComposer, p2: Int) {
        MaterialComposables.button(
            onClick,
            modifier,
            enabled,
            interactionSource,
            shape,
            colors,
            elevation,
            border,
            contentPadding,
            content,
            p1,
            changed or 1,
            changed1
        )
    }
}
