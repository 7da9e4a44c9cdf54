/*
 * Supplies text composables. TextImpl turns its arguments, plus per-parameter change and default
 * flags, into one resolved TextStyle and draws through BasicTexts.basicText. ProvideTextStyle
 * merges a style onto the current LocalTextStyle for nested content. TextImpl computes dirty flags
 * first; unless it can skip, it resolves defaults between startDefaults and endDefaults, picks the
 * text colour, merges the style and calls basicText. Both functions end by registering a restart
 * block that captures their arguments, so a restart calls them again with bit 0 of changed set.
 */
package compose.text

import composable.ComposableLambda
import font.FontStyle
import font.FontWeight
import foundation.BasicTexts
import graphics.Color
import kotlin.jvm.functions.Function1
import restart.ProvideTextStyleRestart
import runtime.ComposeComposer
import runtime.ComposerHelpers
import runtime.DynamicCompositionLocal
import runtime.EqualityPolicy
import textlayout.PointerInputChange
import textlayout.TextStyle
import textstyle.TextAlign
import ui.ComposeModifierDefaults
import ui.Modifier
import unit.TextUnits

object TextComposables {

    /**
     * Composition local holding the current text style; it defaults to the default text style.
     */
    val LocalTextStyle =
        DynamicCompositionLocal(EqualityPolicy.structural, DefaultValueFactory.SpanStyleDefault)

    /**
     * Displays text, resolving defaulted parameters and the content color before
     * handing the merged style to the basic text composable.
     */
    fun TextImpl(
        text: String,
        modifier: Modifier?,
        color: Long,
        fontSize: Long,
        fontStyle: FontStyle?,
        fontWeight: FontWeight?,
        letterSpacing: Long,
        textAlign: TextAlign?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        onTextLayout: Function1<PointerInputChange, Unit>?,
        style: TextStyle?,
        composer: ComposeComposer,
        changed: Int,
        changed1: Int,
        changed2: Int
    ) {
        composer.startRestartGroup(-366126944)
        // Each parameter owns a three-bit slot in changed starting at bit 1: text at 0xe, modifier
        // at 0x70, color at 0x380, and so on. A slot the caller filled is kept; otherwise
        // composer.changed fills it with 4 when it reports a change and 2 when it does not.
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.changed(text)) 4 else 2) or changed
        } else {
            changed
        }
        val modifierDefault = changed2 and 2
        // changed2 carries one default bit per parameter position: 2 for modifier, 4 for color, 8
        // for fontSize, 0x20 for fontStyle, 0x40 for fontWeight, 0x200 for textAlign, 0x800 for
        // overflow, 0x2000 for maxLines and 0x8000 for style. A defaulted parameter gets 0b11 in
        // its slot, here 0x30, without being compared.
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
        }
        val colorDefault = changed2 and 4
        if (colorDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.changedLong(color)) 256 else 128)
        }
        val fontSizeDefault = changed2 and 8
        if (fontSizeDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.changedLong(fontSize)) 2048 else 1024)
        }
        // Slots this function never compares get fixed bits, here 0x6000 and later 0x6c00000 and
        // 0x180, so they never block the skip test below.
        var dirty1 = dirty or 0x6000
        val fontStyleDefault = changed2 and 0x20
        var styleFlag = 65536
        var fontStyleValue = fontStyle
        if (fontStyleDefault != 0) {
            dirty1 = 0x36000 or dirty
        } else if ((0x70000 and changed) == 0) {
            dirty1 = dirty1 or (if (composer.changed(fontStyle)) 131072 else 65536)
        }
        val fontWeightDefault = changed2 and 0x40
        var fontWeightValue = fontWeight
        if (fontWeightDefault != 0) {
            dirty1 = dirty1 or 0x180000
        } else if ((changed and 0x380000) == 0) {
            dirty1 = dirty1 or (if (composer.changed(fontWeight)) 1048576 else 524288)
        }
        var dirty2 = dirty1 or 0x6c00000
        val textAlignDefault = changed2 and 0x200
        var textAlignValue = textAlign
        if (textAlignDefault != 0) {
            dirty2 = dirty1 or 0x36c00000
        } else if ((0x70000000 and changed) == 0) {
            dirty2 = dirty2 or (if (composer.changed(textAlign)) 536870912 else 268435456)
        }
        var dirty3 = changed1 or 6
        val overflowDefault = changed2 and 0x800
        if (overflowDefault != 0) {
            dirty3 = changed1 or 0x36
        } else if ((changed1 and 0x70) == 0) {
            dirty3 = dirty3 or (if (composer.changedInt(overflow)) 32 else 16)
        }
        val dirty4 = dirty3 or 0x180
        val maxLinesDefault = changed2 and 0x2000
        val dirty5 = (if (maxLinesDefault != 0) {
            dirty3 or 0xd80
        } else if ((changed1 and 0x1c00) == 0) {
            dirty4 or (if (composer.changedInt(maxLines)) 2048 else 1024)
        } else {
            dirty4
        }) or 0x6000
        if ((changed2 and 0x8000) == 0 && composer.changed(style)) {
            styleFlag = 131072
        }
        var dirty6 = dirty5 or styleFlag
        var modifierValue = modifier
        var colorValue = color
        var fontSizeValue = fontSize
        var letterSpacingValue = letterSpacing
        var lineHeightValue = lineHeight
        var overflowValue = overflow
        var softWrapValue = softWrap
        var maxLinesValue = maxLines
        var onTextLayoutValue = onTextLayout
        var styleValue = style
        // The skip test needs every masked slot of both words to have its low bit set and its high
        // bit clear; unchanged (2) and defaulted (0b11) slots pass, and changed (4) slots fail.
        // For example, a defaulted modifier slot, 0x30 masked by 0x50, gives 0x10, which equals
        // the pattern's 0x10.
        if ((dirty2 and 0x5b6db6db) == 306783378 && (dirty6 and 0x5b6db) == 74898 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            composer.startDefaults()
            val resolvedTextAlign: TextAlign?
            if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd()
                if ((changed2 and 0x8000) != 0) {
                    dirty6 = dirty6 and 0x70000.inv()
                }
                resolvedTextAlign = textAlignValue
            } else {
                // Otherwise each parameter flagged in changed2 takes its default: an empty
                // modifier, an unspecified colour and font size, a null font style and weight,
                // overflow 1 and maxLines Int.MAX_VALUE.
                if (modifierDefault != 0) {
                    modifierValue = ComposeModifierDefaults.empty
                }
                if (colorDefault != 0) {
                    colorValue = Color.unspecified
                }
                if (fontSizeDefault != 0) {
                    fontSizeValue = TextUnits.unspecified
                }
                if (fontStyleDefault != 0) {
                    fontStyleValue = null
                }
                if (fontWeightDefault != 0) {
                    fontWeightValue = null
                }
                letterSpacingValue = TextUnits.unspecified
                resolvedTextAlign = if (textAlignDefault == 0) textAlignValue else null
                softWrapValue = true
                if (overflowDefault != 0) {
                    overflowValue = 1
                }
                if (maxLinesDefault != 0) {
                    maxLinesValue = Int.MAX_VALUE
                }
                onTextLayoutValue = ConsumeToUnit.CONSUME
                if ((changed2 and 0x8000) != 0) {
                    // A defaulted style is read from LocalTextStyle, so an enclosing
                    // ProvideTextStyle decides it, and its slot in dirty6 is cleared.
                    styleValue = composer.consume(LocalTextStyle) as TextStyle
                    dirty6 = dirty6 and 0x70000.inv()
                }
                lineHeightValue = letterSpacingValue
            }
            composer.endDefaults()
            composer.startReplaceableGroup(1557613088)
            // A style must be present here, either passed in or read from LocalTextStyle through
            // default bit 0x8000; a null reaching this line throws NullPointerException.
            val resolvedStyle = styleValue!!
            val unspecified = Color.unspecified
            // Explicit color first, then the style's color, then the content color with the content alpha
            var textColor: Long
            if (colorValue != unspecified) {
                textColor = colorValue
            } else {
                textColor = resolvedStyle.spanStyle.foreground.color()
                if (textColor == unspecified) {
                    textColor = Color.withAlpha(
                        (composer.consume(ContentColorLocals.contentColor) as Color).value,
                        (composer.consume(ContentAlphaLocals.contentAlpha) as Number).toFloat()
                    )
                }
            }
            composer.endReplaceableGroup(false)
            val textStyle = resolvedStyle.merge(
                TextStyle(
                    textColor,
                    fontSizeValue,
                    fontStyleValue,
                    fontWeightValue,
                    letterSpacingValue,
                    resolvedTextAlign,
                    lineHeightValue,
                    175952
                )
            )
            // Shifting by 9 moves overflow's slot (0x70) to 0xe000 and maxLines' slot (0x1c00) to
            // 0x380000 for basicText, while 0x7e keeps the text and modifier slots. For example,
            // an unchanged overflow, 0x10, becomes 0x2000.
            val shifted = dirty6 shl 9
            BasicTexts.basicText(
                text, modifierValue, textStyle, onTextLayoutValue, overflowValue, softWrapValue, maxLinesValue,
                composer,
                (dirty2 and 0x7e) or 0xc00 or (shifted and 0xe000) or 0x30000 or (shifted and 0x380000)
            )
            // This keeps the resolved alignment so that the restart block below captures it
            // instead of the raw argument.
            textAlignValue = resolvedTextAlign
        }
        // The block is installed only when endRestartGroup returns a scope. It replays TextImpl
        // with the resolved values and the original three flag words.
        composer.endRestartGroup()?.block = TextWrapperLambda(
            text, modifierValue, colorValue, fontSizeValue, fontStyleValue,
            fontWeightValue, letterSpacingValue, textAlignValue, lineHeightValue, overflowValue, softWrapValue,
            maxLinesValue, onTextLayoutValue, styleValue, changed, changed1, changed2
        )
    }

    /**
     * Provides the given style, merged with the current [LocalTextStyle], to the content.
     */
    fun ProvideTextStyle(
        value: TextStyle,
        content: ComposableLambda,
        composer: ComposeComposer,
        changed: Int
    ) {
        composer.startRestartGroup(1772272796)
        // This skips when value is unchanged (2), the content slot at bits 4 to 6 passes the 0x5b
        // mask as unchanged or fixed, and the composer is skipping. For example, changed = 16
        // gives 2 or 16 = 18.
        if ((((if (composer.changed(value)) 4 else 2) or changed) and 0x5b) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val mergedStyle = (composer.consume(LocalTextStyle) as TextStyle).merge(value)
            ComposerHelpers.provideLocals(
                arrayOf(LocalTextStyle.provides(mergedStyle)),
                content, composer, 56
            )
        }
        composer.endRestartGroup()?.block = ProvideTextStyleRestart(value, content, changed)
    }
}
