package app.logging

/**
 * The SDK's static log call: a line on an instance's [InstanceLogger], where a set bit of the mask gives
 * that parameter its default (1 the level, 2 the throwable, 4 the log data).
 */
object Logger {
    @JvmStatic
    fun log(
        logger: InstanceLogger,
        level: Int,
        throwable: Throwable?,
        logData: (() -> Any?)?,
        message: () -> Any?,
        mask: Int,
    ) {
        InstanceLogger.logWithDefaults(logger, level, throwable, logData, message, mask)
    }
}
