/*
 * Carries the server addresses that setServer applies to the services.
 */
package app.offerwall.routing

data class UrlInfo (
    val logicUrl: String,
    val logicListUrl: String,
    val postbackUrl: String,
    val contactUrl: String,
    val pointsUrl: String,
    val endPoint: String
)
