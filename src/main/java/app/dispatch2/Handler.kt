package app.dispatch2

/**
 * Receives the text a user entered in an input dialog, with whether it was confirmed or cancelled.
 */
interface Handler {
    fun submit(value: String?, confirmed: Boolean, cancelled: Boolean)
}
