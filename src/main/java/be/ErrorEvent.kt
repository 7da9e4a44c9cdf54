package be

/**
 * A player's error, as its message receivers hear it.
 */
class ErrorEvent(val error: Throwable?)
