/*
 * Composes button content in two stages, chosen by caseIndex. Case 1 provides the typography's
 * button style as the text style and wraps a case 0 copy of this class, with the same padding,
 * content and flags, as its content. Case 0 emits one layout node: it carries a vertically centred
 * row measure policy, the current density, layout direction and view configuration, and the padded
 * minimum-size modifier. It then runs the content lambda in a row scope.
 */
package compose.text

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import composable.ComposableLambda
import groups.GroupHelpers
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import layout.Alignments
import layout.MinSizeModifier
import layout.PaddingValues
import layout.RowMeasure
import layout.RowScopeImpl
import layout.SizeDefaults
import material.MaterialComposables
import materializer.Materializers
import node.NodeSetters
import padding.PaddingModifiers
import runtime.ComposeComposer
import runtime.ComposerHelpers
import runtime.SkippableUpdater
import unit.Density
import unit.LayoutDirection

internal class CompositionLambda(
    private val modifier: PaddingValues,
    private val content: ComposableLambda,
    private val changedFlags: Int,
    private val caseIndex: Int,
) : Lambda<Unit>(2), Function2<ComposeComposer, Int, Unit> {
    override fun invoke(p1: ComposeComposer, p2: Int) {
        when (caseIndex) {
            0 -> {
                val composer = p1
                // This skips only when p2 masked by 0xb equals 2 and the composer is skipping. For
                // example, p2 = 2 can skip, while p2 = 3 or 10 always composes.
                if ((p2 and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Row sized to the button minimum and padded by the content padding
                    val minWidth = ButtonDefaults.minWidth
                    val minHeight = ButtonDefaults.minHeight
                    val fillModifier = SizeDefaults.fill
                    val minSize = MinSizeModifier(minWidth, minHeight)
                    val paddedModifier = PaddingModifiers.padding(minSize, modifier)
                    val alignment = Alignments.centerVertically
                    // This moves the three-bit slot at bits 28 to 30 of changedFlags down to bits
                    // 10 to 12. With changedFlags = 0x20000000, the shift and mask give 0x800, and
                    // rowFlags becomes 0x9b0.
                    val rowFlags = ((changedFlags shr 18) and 0x1c00) or 0x1b0
                    composer.startReplaceableGroup(693286680)
                    val measurePolicy = RowMeasure.policy(alignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val density = composer.consume(LocalDensity) as Density
                    val layoutDirection = composer.consume(LocalLayoutDirection) as LayoutDirection
                    val viewConfiguration = composer.consume(LocalViewConfiguration) as ViewConfiguration
                    val factory = NodeSetters.nodeFactory
                    val materialized = Materializers.materializerOf(paddedModifier)
                    composer.startReusableNode()
                    // A new node is created while inserting; otherwise the node already at this
                    // position is used, and the values below are applied to it.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    composer.reusing = false
                    ComposerHelpers.setNodeValue(measurePolicy, composer, NodeSetters.setMeasurePolicy)
                    ComposerHelpers.setNodeValue(density, composer, NodeSetters.setDensity)
                    ComposerHelpers.setNodeValue(layoutDirection, composer, NodeSetters.setLayoutDirection)
                    ComposerHelpers.setNodeValue(viewConfiguration, composer, NodeSetters.setViewConfiguration)
                    composer.enableReusing()
                    materialized.invoke(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    composer.startReplaceableGroup(-678309503)
                    // The slot at rowFlags bits 10 to 12 reaches content at bits 4 to 6, with 6 in
                    // the low bits. Continuing the example, 0x9b0 shr 6 is 0x26, masked to 0x20,
                    // giving 0x26.
                    content.invoke(RowScopeImpl.instance, composer, ((rowFlags shr 6) and 0x70) or 6)
                    // This call and the next close the groups and the node opened above, so any
                    // start added or removed there needs its matching end here.
                    GroupHelpers.endGroups(composer, false, false, true, false)
                    composer.endReplaceableGroup(false)
                }
            }
            else -> {
                val composer = p1
                if ((p2 and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The flags value 48 is passed together with the wrapped case 0 lambda, so
                    // case 0 composes inside the provided button style.
                    TextComposables.ProvideTextStyle(
                        (composer.consume(TypographyLocals.typography) as EventLogger).buttonStyle,
                        MaterialComposables.composableLambda(
                            composer,
                            -630330208,
                            CompositionLambda(modifier, content, changedFlags, 0)
                        ),
                        composer,
                        48
                    )
                }
            }
        }
    }
}
