// Stands in for Compose's text range (Compose UI is not served): start in the high 32 bits of
// packedValue, end in the low 32.
package text

class TextRange(val packedValue: Long) {
    constructor(start: Int, end: Int) : this((start.toLong() shl 32) or (end.toLong() and 0xffffffffL))
}
