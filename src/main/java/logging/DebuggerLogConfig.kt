package logging

import kotlinx.serialization.Serializable

/** The SDK debugger's log settings: the level and whether logging is on, until expiryTime (ms). */
@Serializable(with = DebuggerLogConfigSerializer::class)
class DebuggerLogConfig(val expiryTime: Long, val logLevel: Int, val isLoggingEnabled: Boolean) {
    /** As read back by DebuggerLogConfigSerializer: [seen] has a bit for each element that was present. */
    constructor(seen: Int, logLevel: Int, expiryTime: Long, isLoggingEnabled: Boolean) :
        this(expiryTime, logLevel, isLoggingEnabled)

    override fun toString(): String =
        "DebuggerLogConfig(logLevel=$logLevel, isLoggingEnabled=$isLoggingEnabled, expiryTime=$expiryTime)"
}
