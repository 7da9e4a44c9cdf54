// Stands in for Compose geometry's Size reading (obfuscated package z0; Compose is not served): a
// size packs width and height as two floats' bits in one long, width in the high half.
package z0

object SizeUnpacker {
    @JvmStatic
    fun width(packedSize: Long): Float = java.lang.Float.intBitsToFloat((packedSize shr 32).toInt())

    @JvmStatic
    fun height(packedSize: Long): Float = java.lang.Float.intBitsToFloat((packedSize and 0xffffffffL).toInt())
}
