// Stands in for the Kotlin maths helper an image library calls under a renamed name.
package math

import kotlin.math.roundToInt

object MathUtils {
    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()
}
