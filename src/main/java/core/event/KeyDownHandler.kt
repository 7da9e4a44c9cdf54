package core.event

/** A view that handles key presses, known in log lines by its tag. */
interface KeyDownHandler {
    val tag: String
}
