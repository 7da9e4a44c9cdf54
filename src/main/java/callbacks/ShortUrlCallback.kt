package callbacks

import deeplink.BranchError

/**
 * Hears a made short URL, or why it could not be made.
 */
fun interface ShortUrlCallback {
    fun onResult(url: String?, error: BranchError?)
}
