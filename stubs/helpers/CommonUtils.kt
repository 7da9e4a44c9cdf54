// Stands in for the compiler's helpers that the app's QR writer uses: the ordinal of an
// error-correction level numbered 1..4, and a message started with a number between two texts.
package helpers

object CommonUtils {
    @JvmStatic
    fun ordinalOf(level: Int): Int = level - 1

    @JvmStatic
    fun messageBuilder(number: Int, before: String, after: String): StringBuilder =
        StringBuilder(before).append(number).append(after)
}
