/*
 * One-argument lambda chosen by mode: mode 0 converts a Number to Long, mode 1 takes a
 * TextLayoutResult, and any other mode takes a LayoutCoordinates. Modes other than 0 only return
 * Unit, and the two shared instances cover modes 0 and 1.
 */
package ui.text.lambdas

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import layout.LayoutCoordinates
import text.TextLayoutResult

class SwitchableLambda (i: Int, private val mode: Int) : Lambda<Any>(i), Function1<Any, Any> {
    // The owner is not kept; this only selects the coordinates consumer
    constructor(owner: BrandAdapter) : this(1, 2)

    companion object {
        @JvmField
        val LONG_CONVERTER = SwitchableLambda (1, 0)

        @JvmField
        val CONSUMER = SwitchableLambda (1, 1)
    }

    override fun invoke (p1 : Any) : Any
    {
        when (mode)
        {
            0 -> {
                // toLong truncates, so 3.9 gives 3.
                return (p1 as Number).toLong()
            }
            1 -> {
                val layoutResult = p1 as TextLayoutResult
                return Unit
            }
            else -> {
                val selectableInfo = p1 as LayoutCoordinates
                return Unit
            }
        }
    }
}
