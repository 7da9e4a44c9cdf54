package app.logging

import logging.DefaultLogData

/**
 * An SDK instance's logger: each line goes to every adapter that takes its level. Levels follow
 * LogLevels (1 error .. 5 verbose); a line without a level is verbose. The text and data are built
 * only for an adapter that writes them, and a failure while logging never reaches the caller.
 */
class InstanceLogger(val tag: String, val subTag: String, val adapters: Set<LogSink>) {

    fun log(
        level: Int = 5,
        throwable: Throwable? = null,
        logData: () -> Any? = DefaultLogData.INSTANCE,
        message: () -> Any?,
    ) {
        try {
            for (adapter in adapters) {
                if (adapter.isLoggable(level)) {
                    // Data that is not a list goes to the adapter as a list of one.
                    val data = logData()
                    adapter.log(level, tag, subTag, message().toString(), data as? List<*> ?: listOf(data), throwable)
                }
            }
        } catch (e: Throwable) {
        }
    }

    /** The logger of lines that belong to no instance. */
    class LogConfig(val adapters: Set<LogSink>)

    companion object {
        @JvmField
        val logConfig = LogConfig(setOf(LogcatAdapter()))

        /** Lines that belong to no instance go to [logConfig]'s adapters. */
        private val defaultLogger = InstanceLogger("MoEngage", "", logConfig.adapters)

        /** [InstanceLogger.log] for a line that belongs to no instance. */
        @JvmStatic
        fun print(
            level: Int = 5,
            throwable: Throwable? = null,
            logData: () -> Any? = DefaultLogData.INSTANCE,
            message: () -> Any?,
        ) {
            defaultLogger.log(level, throwable, logData, message)
        }

        /**
         * [InstanceLogger.log] on [logger], where a set bit of [mask] gives that parameter its default:
         * 1 the level, 2 the throwable, 4 the log data.
         */
        @JvmStatic
        fun logWithDefaults(
            logger: InstanceLogger,
            level: Int,
            throwable: Throwable?,
            logData: (() -> Any?)?,
            message: () -> Any?,
            mask: Int,
        ) {
            logger.log(
                if (mask and 1 != 0) 5 else level,
                if (mask and 2 != 0) null else throwable,
                if (mask and 4 != 0 || logData == null) DefaultLogData.INSTANCE else logData,
                message,
            )
        }
    }
}
