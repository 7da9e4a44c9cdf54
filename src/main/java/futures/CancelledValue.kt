package futures

/** The value of a future that was cancelled. */
class CancelledValue(val interrupted: Boolean)
