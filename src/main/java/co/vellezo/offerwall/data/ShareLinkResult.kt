/*
 * Wraps a single ShareLink, and toString uses the ShareLink's own toString.
 */
package co.vellezo.offerwall.data

data class ShareLinkResult(
    val shareLink: ShareLink
){
    override fun toString(): String {
        return "ShareLinkResult(shareLink=" + shareLink + ")"
    }
}
