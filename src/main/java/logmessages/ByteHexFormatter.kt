/*
 * Formats one byte as two lowercase hex digits, so -1 gives ff and 10 gives 0a.
 */
package logmessages

internal object ByteHexFormatter : Function1<Byte, CharSequence> {
    override fun invoke(p1: Byte): CharSequence {
        return String.format("%02x", p1)
    }
}
