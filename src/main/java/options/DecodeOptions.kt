package options

/** Options of one image decode, by name. */
class DecodeOptions {
    val values = HashMap<String, Any?>()
}
