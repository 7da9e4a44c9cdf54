package app.common2

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import drawing.DrawBehindModifier
import kotlin.jvm.functions.Function1

/** Drawing on a modifier chain: a draw step run behind the content where the element is drawn. */
object DrawModifiers {
    @JvmStatic
    fun withDrawing(modifier: Modifier, onDraw: Function1<*, *>): Modifier {
        @Suppress("UNCHECKED_CAST")
        return modifier.then(DrawBehindModifier(onDraw as DrawScope.() -> Unit))
    }
}
