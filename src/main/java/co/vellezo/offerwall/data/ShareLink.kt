/*
 * Pairs a short URL with its origin URL, and toString shows both.
 */
package co.vellezo.offerwall.data

data class ShareLink(
    val shortUrl: String,
    val originUrl: String
){
    override fun toString(): String {
        return "ShareLink(shortUrl=$shortUrl, originUrl=$originUrl)"
    }
}
