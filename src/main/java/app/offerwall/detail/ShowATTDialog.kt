/*
 * A detail event that carries the message for the ATT dialog.
 */
package app.offerwall.detail

data class ShowATTDialog(
    val message: String,
) : DetailEvent
