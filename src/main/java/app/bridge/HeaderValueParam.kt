/*
 * Holds one header name and value pair and compares both parts without regard to letter case, so
 * pairs that differ only in case are equal and hash alike.
 */
package app.bridge

import java.util.Locale

class HeaderValueParam(
    name: String,
    value: String,
) {
    val headerName: String = name
    val headerValue: String = value

    override fun toString(): String {
        return "HeaderValueParam(name=$headerName, value=$headerValue, escapeValue=false)"
    }

    override fun equals(other: Any?): Boolean {
        val o = other as? HeaderValueParam ?: return false
        return o.headerName.equals(headerName, ignoreCase = true) && o.headerValue.equals(headerValue, ignoreCase = true)
    }

    override fun hashCode(): Int {
        val k = headerName.lowercase(Locale.ROOT).hashCode()
        // Both parts are lowercased first to match equals, and the name hash is weighted by 32 (k
        // times 31, plus k).
        return headerValue.lowercase(Locale.ROOT).hashCode() + k * 31 + k
    }
}
