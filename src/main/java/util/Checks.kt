/*
 * Precondition checks that throw IllegalStateException, or IllegalArgumentException with the given
 * message, when the expression is false.
 */
package util

object Checks {
    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) {
            throw IllegalStateException()
        }
    }

    @JvmStatic
    fun checkArgument(message: String, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(message)
        }
    }
}
