package app.logging

/**
 * The SDK's static log call: a line on an instance's [Logger2], where a set bit of the mask gives
 * that parameter its default (1 the level, 2 the throwable, 4 the log data).
 */
object Logger {
    @JvmStatic
    fun log(
        logger: Logger2,
        level: Int,
        throwable: Throwable?,
        logData: (() -> Any?)?,
        message: () -> Any?,
        mask: Int,
    ) {
        Logger2.logWithDefaults(logger, level, throwable, logData, message, mask)
    }
}
