package text

/** Request ids as the server sends them in a response header. */
object RequestIds {
    /** The id in the header value, without surrounding blanks; null when there is none. */
    @JvmStatic
    fun fromHeader(header: String?): String? = header?.trim()?.takeIf { it.isNotEmpty() }
}
