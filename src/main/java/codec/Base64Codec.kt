package codec

/** Standard Base64's alphabet. */
object Base64Codec {
    @JvmField
    val ENCODE_TABLE: ByteArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray(Charsets.US_ASCII)
}
