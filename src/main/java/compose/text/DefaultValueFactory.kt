/*
 * Produces a default value, with the selector given at construction deciding which one. Each
 * companion instance fixes one selector, and LocalTextStyle uses one of them. Color, Dp, Shapes,
 * KeyDigestable and EventLogger values are built anew on every call, while TextStyle.default and
 * Gender.instance are returned as they stand.
 */
package compose.text

import graphics.Color
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import shapes.CornerShapes
import textlayout.TextStyle
import unit.Dp

internal class DefaultValueFactory(arity: Int, private val selector: Int) : Lambda<Any>(arity), Function0<Any> {
    override fun invoke(): Any {
        when (selector) {
            0 -> {
                return KeyDigestable.create(0L, 0L, 0L, 4095)
            }

            1 -> {
                return 1f
            }

            2 -> {
                return Color(Color.defaultColor)
            }

            3 -> {
                return Dp(0)
            }

            4 -> {
                return Gender.instance
            }

            5 -> {
                return Shapes(CornerShapes.rounded(4f), CornerShapes.rounded(4f), CornerShapes.roundedPercent(0))
            }

            6 -> {
                return TextStyle.default
            }

            7 -> {
                return true
            }

            else -> {
                return EventLogger(null, 16383)
            }
        }
    }

    companion object {
        val TextStyleDefault = DefaultValueFactory(0, 0)
        val ScaleDefault = DefaultValueFactory(0, 1)
        val ColorDefault = DefaultValueFactory(0, 2)
        val DensityDefault = DefaultValueFactory(0, 3)
        val EmptyDefault = DefaultValueFactory(0, 4)
        val SizeDefault = DefaultValueFactory(0, 5)
        /**
         * Selector 6 returns TextStyle.default, and LocalTextStyle takes this instance as its
         * default.
         */
        val SpanStyleDefault = DefaultValueFactory(0, 6)
        val TrueDefault = DefaultValueFactory(0, 7)
        val ParagraphStyleDefault = DefaultValueFactory(0, 8)
    }
}
