/*
 * Slices the stored urlString with index searches instead of parsing it again. Parts after the
 * scheme are located by skipping the protocol name's length plus three characters. User and
 * password return null when the parsed URL has none and an empty string when present but empty.
 * Query, path and fragment return an empty string when absent.
 */
package app.bridge

// Each caseIndex extracts one part of the URL string: query, path, user, password or fragment.
class UrlPartGetter(
    val urlHolder: ParsedUrl,
    val caseIndex: Int
) : () -> String? {

    override fun invoke(): String? {
        val u = urlHolder.urlString
        return when (caseIndex) {
            0 -> {
                // indexOf gives -1 when no '?' exists, so a start of 0 means no query; for "a?b#c"
                // the start is 2 and the result is "b".
                val queryStart = u.indexOf('?') + 1
                if (queryStart == 0) {
                    ""
                } else {
                    val queryEnd = u.indexOf('#', queryStart)
                    if (queryEnd == -1) {
                        u.substring(queryStart)
                    } else {
                        u.substring(queryStart, queryEnd)
                    }
                }
            }
            1 -> {
                val schemeEnd = urlHolder.protocol.name.length + 3
                val pathStart = u.indexOf('/', schemeEnd)
                if (pathStart == -1) {
                    ""
                } else {
                    val pathEnd = u.indexOf('#', pathStart)
                    if (pathEnd == -1) {
                        u.substring(pathStart)
                    } else {
                        u.substring(pathStart, pathEnd)
                    }
                }
            }
            2 -> {
                val auth = urlHolder.user
                if (auth == null) {
                    null
                } else {
                    if (auth.isEmpty()) {
                        ""
                    } else {
                        val authStart = urlHolder.protocol.name.length + 3
                        // The user text ends at the ':' before a password or at the '@' ending the
                        // user info.
                        val authEnd = u.indexOfAny(charArrayOf(':', '@'), authStart)
                        u.substring(authStart, authEnd)
                    }
                }
            }
            3 -> {
                val password = urlHolder.password
                if (password == null) {
                    null
                } else {
                    if (password.isEmpty()) {
                        ""
                    } else {
                        // The password starts after the first ':' past the scheme and ends at the
                        // first '@' in the string.
                        val passwordStart = u.indexOf(':', urlHolder.protocol.name.length + 3) + 1
                        val passwordEnd = u.indexOf('@')
                        u.substring(passwordStart, passwordEnd)
                    }
                }
            }
            else -> {
                // The fragment is everything after the first '#', so for "a#b#c" it is "b#c".
                val fragmentStart = u.indexOf('#') + 1
                if (fragmentStart == 0) {
                    ""
                } else {
                    u.substring(fragmentStart)
                }
            }
        }
    }
}
