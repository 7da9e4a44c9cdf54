/*
 * Describes a function by its runtime class without calling it. Kind 0 gives the bare class, and
 * any other kind adds "executing:" before it.
 */
package logmessages

internal class MainThreadMessage(
    private val kind: Int,
    private val function: Function0<Unit>,
) : Function0<String> {
    override fun invoke(): String {
        return when (kind) {
            0 -> "Core_Utils postOnMainThread() : ${function.javaClass}"
            else -> "Core_Utils postOnMainThread() : executing: ${function.javaClass}"
        }
    }
}
