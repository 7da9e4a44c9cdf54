/*
 * A detail event that carries only a landing URL.
 */
package app.offerwall.detail

data class Landing(
    val landingUrl: String,
) : DetailEvent
