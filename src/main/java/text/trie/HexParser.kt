package text.trie

import catalog.EntryCatalog
import catalog.EntryFunctions
import chartree.CharTreeBuilder
import com.moloco.sdk.publisher.c_2

object HexParser {
    @JvmField
    val hashSeed = 0

    init {
        // Runs once, on first use of HexParser, before the tables below are built.
        CharTreeBuilder.build(EntryCatalog.defaults, EntryFunctions(26), c_2(6))
    }

    /**
     * Value of each character code 0..255 as a hex digit, or -1 if it is none.
     */
    private val MAP_OF_CHAR_TO_BIT_STRUCT: LongArray = (0..255).map { code ->
        val value = code.toLong()
        when {
            // '0'..'9' map to 0..9, and 'a'..'f' and 'A'..'F' map to 10..15, so code 66 ('B')
            // gives 11.
            code in 48..57 -> code - 48L
            value in 97L..102L -> value - 97L + 10
            value in 65L..70L -> value - 65L + 10
            else -> -1L
        }
    }.toLongArray()

    /**
     * Lower case ASCII bytes of the hex digits 0..f.
     */
    private val HEX_DIGIT_BYTES: ByteArray = (0..15).map {
        // For example 11 gives 11 + 97 = 108, minus 10 is 98, which is 'b'.
        if (it < 10) (it + 48).toByte() else ((it + 97).toChar() - 10).code.toByte()
    }.toByteArray()

    /**
     * Hash of the characters from [start] until [end] computed like `String.hashCode()`,
     * with ASCII upper case letters taken as lower case.
     */
    @JvmStatic
    fun CharSequence.caseInsensitiveHash(start: Int, end: Int): Int {
        var hash = 0
        for (index in start until end) {
            var code = this[index].code
            if (code in 65..90) {
                code += 32
            }
            // Overflow wraps as in String.hashCode, and "AB" and "ab" both give 97 * 31 + 98 =
            // 3105.
            hash = hash * 31 + code
        }
        return hash
    }

    @JvmStatic
    fun throwInvalidDigit(buffer: TextBuffer, position: Int): Nothing {
        throw NumberFormatException("Invalid number: $buffer, wrong digit: ${buffer[position]} at position $position")
    }
}
