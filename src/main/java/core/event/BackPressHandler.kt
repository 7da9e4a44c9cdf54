package core.event

/** A view that handles the back key, known in log lines by its tag. */
interface BackPressHandler {
    val tag: String
}
