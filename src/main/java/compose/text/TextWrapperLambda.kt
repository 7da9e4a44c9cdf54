/*
 * Stores the arguments TextImpl last ran with, after defaults were resolved, and replays that call
 * when invoked with a composer. The first flag word is passed with bit 0 set, which makes TextImpl
 * keep these values instead of resolving defaults again. The second and third words, including the
 * default bits, pass through unchanged. The int given to invoke is ignored.
 */
package compose.text

import font.FontStyle
import font.FontWeight
import runtime.ComposeComposer
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import textlayout.PointerInputChange
import textlayout.TextStyle
import textstyle.TextAlign
import ui.Modifier

internal class TextWrapperLambda(
    private val text: String,
    private val modifier: Modifier?,
    private val color: Long,
    private val fontSize: Long,
    private val fontStyle: FontStyle?,
    private val fontWeight: FontWeight?,
    private val letterSpacing: Long,
    private val textAlign: TextAlign?,
    private val lineHeight: Long,
    private val overflow: Int,
    private val softWrap: Boolean,
    private val maxLines: Int,
    private val onTextLayout: Function1<PointerInputChange, Unit>?,
    private val style: TextStyle?,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int
) : Lambda<Unit>(2), Function2<ComposeComposer, Int, Unit> {
    override fun invoke(p1: ComposeComposer, p2: Int) {
        TextComposables.TextImpl(
            text,
            modifier,
            color,
            fontSize,
            fontStyle,
            fontWeight,
            letterSpacing,
            textAlign,
            lineHeight,
            overflow,
            softWrap,
            maxLines,
            onTextLayout,
            style,
            p1,
            changed or 1,
            changed1,
            changed2
        )
    }
}
