/*
 * Formats prefix, key and value as "prefix [ key = value ]". Both kind branches give the same
 * text, and a null value prints as null.
 */
package logmessages

internal class KeyValueMessage(
    private val prefix: String,
    private val kind: Int,
    private val key: String,
    private val value: Any?,
) : Function0<String> {
    override fun invoke(): String {
        return when (kind) {
            0 -> prefix + " [ " + key + " = " + value + " ]"
            else -> prefix + " [ " + key + " = " + value + " ]"
        }
    }
}
