/*
 * A detail event that carries a landing URL together with a title.
 */
package app.offerwall.detail

data class InAppLanding(
    val landingUrl: String,
    val title: String,
) : DetailEvent
