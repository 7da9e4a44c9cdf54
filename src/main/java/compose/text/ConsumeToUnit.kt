/*
 * A pointer-input callback that does nothing. Its shared CONSUME instance is TextImpl's default
 * onTextLayout.
 */
package compose.text

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import textlayout.PointerInputChange

internal class ConsumeToUnit : Lambda<Unit>(1), Function1<PointerInputChange, Unit> {
    override fun invoke(p1: PointerInputChange) {}

    companion object {
        val CONSUME = ConsumeToUnit()
    }
}
