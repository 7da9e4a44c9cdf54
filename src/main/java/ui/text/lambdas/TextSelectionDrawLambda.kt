/*
 * Reads the current text layout from the state's manager. Mode 0 appends that layout to a given
 * list and reports whether one existed; any other mode draws it onto a DrawScope canvas. Drawing
 * compares the packed layout size with the paragraph's measured size and clips to the layout
 * bounds when the text overflows and the overflow is 1. It paints with the foreground colour,
 * shadow and decoration of the layout input's span style.
 */
package ui.text.lambdas

import androidx.compose.runtime.ParcelableSnapshotMutableState
import app.common.CanvasWrapper
import app.holder.StorageManager
import drawing.DrawScope
import geometry.Point
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import shapes.Offset
import sizes.SizeUtils
import text.MultiParagraph
import text.TextLayoutResult

class TextSelectionDrawLambda ( val state: BrandAdapter, private val mode: Int ) : Lambda<Any>(1), Function1<Any, Any> {

    override fun invoke( p1 : Any ) : Any {

        when ( mode )
        {
            0 -> {
                val selectionRanges = p1 as MutableList<Any?>
                val layoutResult : TextLayoutResult? = this.state.manager.layoutResult as TextLayoutResult?
                if (layoutResult != null) {
                    selectionRanges.add( layoutResult )
                    // When there is no layout, the list is left unchanged and false is returned.
                    return true
                }
                return false
            }
            else -> {
                val scope = p1 as DrawScope
                val manager: StorageManager = this.state.manager
                val layoutResult : TextLayoutResult? = manager.layoutResult as TextLayoutResult?
                if (layoutResult != null) {
                    val text: MultiParagraph = layoutResult.multiParagraph
                    // Read only to subscribe to redraws
                    ( manager.drawInvalidation as ParcelableSnapshotMutableState<*> ).value
                    val canvas: CanvasWrapper = scope.drawContext.canvas
                    var intSize = layoutResult.size
                    val multiParagraph = layoutResult.layoutInput
                    // Width is in the high 32 bits and height in the low 32, so 0x0000006400000032
                    // gives width 100 and height 50.
                    val width: Float = (intSize shr 32).toInt().toFloat()
                    val height = (intSize and 0xFFFFFFFFL).toInt()
                    // True when the text is wider or taller than the layout, or has exceeded its
                    // line limit.
                    val ellipsis = width < text.width || text.didExceedMaxLines || height < text.height
                    // Overflowing text with overflow mode 1 is clipped to the layout bounds
                    val clip = ellipsis && multiParagraph.overflow == 1
                    if (clip) {
                        val clipWidth = width
                        val clipHeight = height
                        val clipRect = Offset.rectOf(Point.ORIGIN, SizeUtils.size(clipWidth, clipHeight.toFloat()))

                        // This save is paired with the restore in finally, so the clip is undone
                        // even if painting throws.
                        canvas.save()
                        canvas.clipRect( clipRect.left, clipRect.top, clipRect.right, clipRect.bottom, 1 )
                    }
                    try {
                        val textLayer = multiParagraph.style
                        val baseStyle = textLayer.spanStyle
                        val paragraph = baseStyle.textForegroundStyle
                        text.paint( canvas, paragraph.color, baseStyle.shadow, baseStyle.textDecoration )
                    } finally {
                        if (clip) canvas.restore()
                    }
                }
                return Unit
            }
        }
    }
}
