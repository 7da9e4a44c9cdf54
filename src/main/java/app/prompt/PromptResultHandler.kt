package app.prompt

/**
 * Completes a prompt dialog: the entered value (null when none), and whether it was confirmed or
 * cancelled.
 */
interface PromptResultHandler {
    fun complete(value: String?, confirmed: Boolean, cancelled: Boolean)
}
