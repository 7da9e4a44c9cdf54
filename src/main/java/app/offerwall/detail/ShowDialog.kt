/*
 * A detail event that carries the message text for a dialog.
 */
package app.offerwall.detail

data class ShowDialog(
    val message: String,
) : DetailEvent
