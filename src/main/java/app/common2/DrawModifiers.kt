package app.common2

import v0.UiModifier
import kotlin.jvm.functions.Function1

/** Drawing on a modifier chain: a draw step run where the element is drawn. */
object DrawModifiers {
    /** A draw element holding its draw step. */
    class DrawModifier(@JvmField val onDraw: Function1<*, *>) : UiModifier

    @JvmStatic
    fun withDrawing(modifier: UiModifier, onDraw: Function1<*, *>): UiModifier = modifier.then(DrawModifier(onDraw))
}
